/*
 * Holds one integer helper that divides by 1000 and keeps -1 as a marker; the static initializer
 * only logs and times an empty helper.
 */
package com.google.android.gms.common.util;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

import java.util.regex.Pattern;

public final class ag {
    private static Pattern a;

    static {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/util/ag;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/common/util/ag;-><clinit>()V");
        safedk_ag_clinit_cc6c5900cae6a7c9e2c5526e7a26f5ea();
        instance.stopMeasure("Lcom/google/android/gms/common/util/ag;-><clinit>()V");
    }

    /** Divides by 1000, passing -1 through unchanged. */
    public static int a(int i) {
        // Integer division truncates toward zero: 2500 gives 2, 999 gives 0, and -1500 gives -1,
        // which matches the marker.
        return i == -1 ? -1 : i / 1000;
    }

    static void safedk_ag_clinit_cc6c5900cae6a7c9e2c5526e7a26f5ea() {
    }
}
