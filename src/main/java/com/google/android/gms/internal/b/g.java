/*
 * Supplies one shared drawable that draws nothing and ignores alpha and color filters. The class
 * initializer creates that instance in a and an h in b, and getConstantState returns b for every
 * call.
 */
package com.google.android.gms.internal.b;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

final class g extends Drawable {
static g a = null;
private static h b = null;

private g() {
}

@Override
public final void draw(Canvas canvas) {
}

@Override
public final int getOpacity() {
    // -2 is PixelFormat.TRANSPARENT, which fits a drawable whose draw paints no pixels.
    return -2;
}

@Override
public final void setAlpha(int alpha) {
}

@Override
public final void setColorFilter(ColorFilter colorFilter) {
}

@Override
public final ConstantState getConstantState() {
    return b;
}

static {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/b/g;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/b/g;-><clinit>()V");
    safedk_g_clinit_ce48fa4e9fb25e778c24716a38ceaa7c();
    instance.stopMeasure("Lcom/google/android/gms/internal/b/g;-><clinit>()V");
}

static void safedk_g_clinit_ce48fa4e9fb25e778c24716a38ceaa7c() {
    // The constructor is private, so this instance is the only g the class creates.
    a = new g();
    b = new h();
}
}
