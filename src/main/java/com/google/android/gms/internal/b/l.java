/*
 * A Handler subclass whose three constructors forward to Handler's no-argument, Looper and
 * Looper-plus-Callback forms. Its class initializer logs and times an empty routine, so the
 * volatile static zaro is never assigned here.
 */
package com.google.android.gms.internal.b;

import android.os.Handler;
import android.os.Looper;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class l extends Handler {
private static volatile m zaro;

/**
 * With no Looper given, Handler binds to the calling thread's Looper.
 */
public l() {
}

public l(Looper looper) {
    super(looper);
}

public l(Looper looper,Callback callback) {
    super(looper,callback);
}

static {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/b/l;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/b/l;-><clinit>()V");
    safedk_l_clinit_3a90f1e3602cc3e0f19868820fa7425d();
    instance.stopMeasure("Lcom/google/android/gms/internal/b/l;-><clinit>()V");
}

static void safedk_l_clinit_3a90f1e3602cc3e0f19868820fa7425d() {

}
}
