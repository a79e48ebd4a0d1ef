/*
 * Builds a lookup table from Report.Type ordinals to the small case numbers that ReportRouter
 * switches on: 1 for JAVA, 2 for NATIVE. Any other constant keeps the default 0.
 */
package com.crashlytics.android.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

// Maps Report.Type ordinals to the cases used by ReportRouter; only filled when SafeDK reports the SDK as enabled.
class ReportTypeOrdinals {
    static int[] typeMap = null;

    static {
        Logger.d("Crashlytics|SafeDK: Execution> Lcom/crashlytics/android/core/h$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.crashlytics")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/core/h$1;-><clinit>()V");
            initTypeMap();
            instance.stopMeasure("Lcom/crashlytics/android/core/h$1;-><clinit>()V");
        }
    }

    static void initTypeMap() {
        // Sized by the enum's own constant count, so every ordinal is a valid index.
        typeMap = new int[Report.Type.values().length];
        try {
            // NoSuchFieldError is caught so that a Report.Type lacking this constant at run time
            // leaves the slot at 0 instead of failing class initialization.
            typeMap[Report.Type.JAVA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[Report.Type.NATIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
