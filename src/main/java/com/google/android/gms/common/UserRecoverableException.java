/*
 * An exception that holds a message and an Intent, built through an instrumented constructor
 * chain. logConstruction logs first, then the DexBridge enabled check runs with a started measure
 * before super() is called. The public constructor stops that measure afterwards. When the check
 * fails, the message is replaced with a fixed disabled text and the intent is not kept. b() hands
 * out a copy of the stored intent, and is gated and timed the same way.
 */
package com.google.android.gms.common;

import android.content.Intent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class UserRecoverableException extends Exception {
    /**
     * Stays null when the SDK was disabled at construction.
     */
    private Intent a;

    private UserRecoverableException(String message, Intent intent, StartTimeStats startTimeStats) {
        // This overload is chosen by the StartTimeStats argument type; the enabled check is
        // evaluated here so its result can steer the super() call.
        this(message, intent, startMeasureIfEnabled());
    }

    // Receives the SDK check, which has to run before the superclass constructor.
    private UserRecoverableException(String message, Intent intent, boolean enabled) {
        // Disabled: Exception receives the fixed text instead of the caller's message.
        super(enabled ? message : "SafeDK: SDK com.google.ads has been disabled");
        if (enabled) {
            this.a = intent;
        }
    }

    public UserRecoverableException(String message, Intent intent) {
        this(message, intent, logConstruction());
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/common/UserRecoverableException;-><init>(Ljava/lang/String;Landroid/content/Intent;)V");
    }

    private static StartTimeStats logConstruction() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/UserRecoverableException;-><init>(Ljava/lang/String;Landroid/content/Intent;)V");
        return StartTimeStats.getInstance();
    }

    private static boolean startMeasureIfEnabled() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/UserRecoverableException;-><init>(Ljava/lang/String;Landroid/content/Intent;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.google.ads|Lcom/google/android/gms/common/UserRecoverableException;-><init>(Ljava/lang/String;Landroid/content/Intent;)V");
    }

    public Intent b() {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/UserRecoverableException;->b()Landroid/content/Intent;");
        if (!DexBridge.isSDKEnabled("")) {
            // Disabled: the stored intent is not read; DexBridge builds an object of the Intent
            // type instead.
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("", "Lcom/google/android/gms/common/UserRecoverableException;->b()Landroid/content/Intent;");
        Intent intent = safedk_UserRecoverableException_b_fce8e08b8bd9851f7db5552d0577d256();
        startTimeStats.stopMeasure("Lcom/google/android/gms/common/UserRecoverableException;->b()Landroid/content/Intent;");
        return intent;
    }

    public Intent safedk_UserRecoverableException_b_fce8e08b8bd9851f7db5552d0577d256() {
        // Intent's copy constructor gives the caller its own Intent, so changes to it do not reach
        // the one kept here.
        return new Intent(this.a);
    }
}
