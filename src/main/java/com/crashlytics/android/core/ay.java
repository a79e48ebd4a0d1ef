/*
 * Holds three nullable strings plus a shared default instance whose fields are all null. The
 * static initializer creates that instance only when DexBridge reports the Crashlytics SDK
 * enabled; otherwise the static field a stays null.
 */
package com.crashlytics.android.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class ay {
    public static ay a;
    public final String d;
    public final String b;
    public final String c;

    public ay() {
        this(null, null, null);
    }

    /**
     * Arguments are assigned to fields by name, not by the fields' declaration order.
     */
    public ay(String b, String c, String d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * True only when all three fields are null, as for the no-argument instance.
     */
    public boolean a() {
        return this.b == null && this.c == null && this.d == null;
    }

    static {
        Logger.d("Crashlytics|SafeDK: Execution> Lcom/crashlytics/android/core/ay;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.crashlytics")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/core/ay;-><clinit>()V");
            safedk_ay_clinit_a0f255b01ac92099abe206d567228463();
            instance.stopMeasure("Lcom/crashlytics/android/core/ay;-><clinit>()V");
        }
    }

    static void safedk_ay_clinit_a0f255b01ac92099abe206d567228463() {
        a = new ay();
    }
}
