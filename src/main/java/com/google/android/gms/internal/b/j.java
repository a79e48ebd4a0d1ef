/*
 * An ImageView whose static calls and draw and measure callbacks all pass through the same guard.
 * Each one logs the call, then checks DexBridge.isSDKEnabled for "com.google.ads", and runs the
 * matching safedk_ method between StartTimeStats startMeasure and stopMeasure only when that check
 * passes. When the check fails, a() returns 0, the void statics do nothing, onDraw uses
 * ImageView's drawing and onMeasure measures to zero. Every safedk_ body shown throws
 * NoSuchMethodError.
 */
package com.google.android.gms.internal.b;

import android.graphics.Canvas;
import android.net.Uri;
import android.widget.ImageView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class j extends ImageView {
public static int a() {
    int integer;
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/b/j;->a()I");
    if (DexBridge.isSDKEnabled("com.google.ads")) {
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/b/j;->a()I");
        // The result comes only from the safedk_ body, which as shown throws instead of returning.
        integer = safedk_j_a_be1727162a158bf70a21b6764a0e5f68();
        instance.stopMeasure("Lcom/google/android/gms/internal/b/j;->a()I");
    } else {
        // With the SDK disabled, the result is 0 and StartTimeStats is never touched.
        integer = 0;
    }
    return integer;
}

public static void a(int state) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/b/j;->a(I)V");
    // With the SDK disabled the call returns at once, so state is ignored and nothing is measured.
    if (! DexBridge.isSDKEnabled("com.google.ads"))
        return;
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/b/j;->a(I)V");
    safedk_j_a_4430460e6eb0547969657bb207386c6f(state);
    instance.stopMeasure("Lcom/google/android/gms/internal/b/j;->a(I)V");
}

public static int safedk_j_a_be1727162a158bf70a21b6764a0e5f68() {
    throw new NoSuchMethodError();
}

public static void safedk_j_a_4430460e6eb0547969657bb207386c6f(int state) {
    throw new NoSuchMethodError();
}

public static void a(Uri uri) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/b/j;->a(Landroid/net/Uri;)V");
    // Same guard as a(int): with the SDK disabled, the uri is ignored.
    if (! DexBridge.isSDKEnabled("com.google.ads"))
        return;
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/b/j;->a(Landroid/net/Uri;)V");
    safedk_j_a_4f2a42e8bcf9c0866b1256ce2f4eea9b(uri);
    instance.stopMeasure("Lcom/google/android/gms/internal/b/j;->a(Landroid/net/Uri;)V");
}

public static void safedk_j_a_4f2a42e8bcf9c0866b1256ce2f4eea9b(Uri uri) {
    throw new NoSuchMethodError();
}

@Override
protected final void onDraw(Canvas canvas) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/b/j;->onDraw(Landroid/graphics/Canvas;)V");
    if (! DexBridge.isSDKEnabled("com.google.ads")) {
        // Unlike the void statics, the disabled path still runs ImageView's normal drawing.
        super.onDraw(canvas);
        return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/b/j;->onDraw(Landroid/graphics/Canvas;)V");
    safedk_j_onDraw_66ebffe29ae365dd7b38561f66481e49(canvas);
    instance.stopMeasure("Lcom/google/android/gms/internal/b/j;->onDraw(Landroid/graphics/Canvas;)V");
}

@Override
protected final void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/b/j;->onMeasure(II)V");
    if (! DexBridge.isSDKEnabled("com.google.ads")) {
        // super.onMeasure still runs so ImageView's measurement pass completes, and the next call
        // then replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the SDK disabled the view takes up no space.
        setMeasuredDimension(0, 0);
        return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/b/j;->onMeasure(II)V");
    safedk_j_onMeasure_6e6ddc18eed5770243f48cdb4910d8bb(widthMeasureSpec,heightMeasureSpec);
    instance.stopMeasure("Lcom/google/android/gms/internal/b/j;->onMeasure(II)V");
}

protected j() {
    // The ImageView is built with a null Context.
    super(null);
}

/**
 * These protected, non-final bodies can be overridden by subclasses to give onMeasure and onDraw
 * behavior. As shown, they throw.
 */
protected void safedk_j_onMeasure_6e6ddc18eed5770243f48cdb4910d8bb(int widthMeasureSpec,int heightMeasureSpec) {
    throw new NoSuchMethodError();
}

protected void safedk_j_onDraw_66ebffe29ae365dd7b38561f66481e49(Canvas canvas) {
    throw new NoSuchMethodError();
}
}
