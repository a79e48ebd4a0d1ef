/*
 * Adds an int error code to the message and intent held by UserRecoverableException, and wraps
 * construction and the code getter in DexBridge and StartTimeStats instrumentation. The public
 * constructor runs a three-step chain. logConstruction logs and yields the StartTimeStats
 * instance. The next constructor asks DexBridge whether the SDK is enabled while starting a
 * measure. The last one passes the superclass either the caller's message and intent or a fixed
 * disabled message and null. Once the chain returns, the public constructor stops the measure.
 */
package com.google.android.gms.common;

import android.content.Intent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GooglePlayServicesRepairableException extends UserRecoverableException {
    /**
     * Stays at Java's default 0 when the SDK was disabled at construction, matching what a()
     * returns on its disabled path.
     */
    private int a;

    private GooglePlayServicesRepairableException(int errorCode, String detailMessage, Intent intent, StartTimeStats startTimeStats) {
        // startMeasureIfEnabled is evaluated as an argument so its check runs before super(). The
        // StartTimeStats parameter only selects this overload; the body never uses it.
        this(errorCode, detailMessage, intent, startMeasureIfEnabled());
    }

    // Receives the SDK check, which has to run before the superclass constructor.
    private GooglePlayServicesRepairableException(int errorCode, String detailMessage, Intent intent, boolean enabled) {
        // Disabled: the superclass gets the fixed message and a null intent in place of the
        // caller's.
        super(enabled ? detailMessage : "SafeDK: SDK com.google.ads has been disabled", enabled ? intent : null);
        if (enabled) {
            this.a = errorCode;
        }
    }

    public GooglePlayServicesRepairableException(int errorCode, String detailMessage, Intent intent) {
        this(errorCode, detailMessage, intent, logConstruction());
        // The superclass constructor runs its own log, check and measure, so building this
        // exception records two nested measures.
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/common/GooglePlayServicesRepairableException;-><init>(ILjava/lang/String;Landroid/content/Intent;)V");
    }

    private static StartTimeStats logConstruction() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/GooglePlayServicesRepairableException;-><init>(ILjava/lang/String;Landroid/content/Intent;)V");
        return StartTimeStats.getInstance();
    }

    private static boolean startMeasureIfEnabled() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/GooglePlayServicesRepairableException;-><init>(ILjava/lang/String;Landroid/content/Intent;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.google.ads|Lcom/google/android/gms/common/GooglePlayServicesRepairableException;-><init>(ILjava/lang/String;Landroid/content/Intent;)V");
    }

    public int a() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/GooglePlayServicesRepairableException;->a()I");
        // Disabled: 0 is returned without reading the field.
        if (!DexBridge.isSDKEnabled("")) {
            return 0;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("", "Lcom/google/android/gms/common/GooglePlayServicesRepairableException;->a()I");
        int errorCode = safedk_GooglePlayServicesRepairableException_a_32d38e5f279db049b02e2331214641e7();
        startTimeStats.stopMeasure("Lcom/google/android/gms/common/GooglePlayServicesRepairableException;->a()I");
        return errorCode;
    }

    public int safedk_GooglePlayServicesRepairableException_a_32d38e5f279db049b02e2331214641e7() {
        // The measured body only reads the stored code.
        return this.a;
    }
}
