/*
 * Abstract base that declares one operation for subclasses to supply, taking two Throwables whose
 * parameters are named throwable and suppressed. Class loading logs and times a static hook that
 * sets the shared array field to a zero-length Throwable array.
 */
package com.google.android.gms.internal.d;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

abstract class d {
    private static Throwable[] a;

    static {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/d/d;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/d/d;-><clinit>()V");
        safedk_d_clinit_7446355e44e73dadef489bc7206afcb9();
        instance.stopMeasure("Lcom/google/android/gms/internal/d/d;-><clinit>()V");
    }

    d() {
    }

    static void safedk_d_clinit_7446355e44e73dadef489bc7206afcb9() {
        a = new Throwable[0];
    }

    public abstract void a(Throwable throwable, Throwable suppressed);
}
