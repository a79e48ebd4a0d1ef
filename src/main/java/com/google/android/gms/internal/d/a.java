/*
 * A Handler subclass whose three constructors only forward to the matching Handler constructors:
 * the no-argument one uses the current thread's Looper, and the others take a given Looper and an
 * optional Callback. Loading the class writes a debug log line.
 */
package com.google.android.gms.internal.d;

import android.os.Handler;
import android.os.Looper;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class a extends Handler {
    private static volatile b a;

    static {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/d/a;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/d/a;-><clinit>()V");
        // The measurement starts before the hook and stops after it, so the timed span covers only
        // this hook call, which has an empty body.
        safedk_a_clinit_4bb23d5ea49a695581aa90f00cfe82c8();
        instance.stopMeasure("Lcom/google/android/gms/internal/d/a;-><clinit>()V");
    }

    public a() {
    }

    public a(Looper looper) {
        super(looper);
    }

    public a(Looper looper, Callback callback) {
        super(looper, callback);
    }

    static void safedk_a_clinit_4bb23d5ea49a695581aa90f00cfe82c8() {
    }
}
