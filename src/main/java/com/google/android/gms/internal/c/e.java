/*
 * A Handler subclass whose three constructors forward to Handler's no-argument, Looper and
 * Looper-plus-Callback forms. Its class initializer logs and times an empty routine, so the
 * volatile static a is never assigned here.
 */
package com.google.android.gms.internal.c;

import android.os.Handler;
import android.os.Looper;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class e extends Handler {
private static volatile f a;

/**
 * With no Looper given, Handler binds to the calling thread's Looper.
 */
public e() {
}

public e(Looper looper) {
    super(looper);
}

public e(Looper looper,Callback callback) {
    super(looper,callback);
}

static {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/c/e;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/c/e;-><clinit>()V");
    safedk_e_clinit_26fe8677d84c7a9a948f558b243d562d();
    instance.stopMeasure("Lcom/google/android/gms/internal/c/e;-><clinit>()V");
}

static void safedk_e_clinit_26fe8677d84c7a9a948f558b243d562d() {

}
}
