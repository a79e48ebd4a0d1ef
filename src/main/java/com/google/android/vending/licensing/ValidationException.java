/*
 * Defines an exception with an optional message. Each construction is logged and timed for the ads
 * SDK, and the message is replaced by a fixed disabled text when that SDK is off. Each public
 * constructor logs through logAndGetStats and delegates to a private twin. The twin logs again,
 * starts measuring and picks the message. The public constructor then stops the measurement in its
 * own body.
 */
package com.google.android.vending.licensing;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class ValidationException extends Exception {
    private static final long serialVersionUID = 1;

    private ValidationException(StartTimeStats stats) {
        // With the SDK enabled, the message is null, as from Exception(); otherwise it is the
        // disabled text.
        super(logAndStartMeasure("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/vending/licensing/ValidationException;-><init>()V",
                "com.google.ads|Lcom/google/android/vending/licensing/ValidationException;-><init>()V")
                ? null : "SafeDK: SDK com.google.ads has been disabled");
    }

    private ValidationException(String s, StartTimeStats stats) {
        // Example: new ValidationException("bad response") keeps "bad response" when the SDK is
        // enabled and carries the disabled text when it is not.
        super(logAndStartMeasure("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/vending/licensing/ValidationException;-><init>(Ljava/lang/String;)V",
                "com.google.ads|Lcom/google/android/vending/licensing/ValidationException;-><init>(Ljava/lang/String;)V")
                ? s : "SafeDK: SDK com.google.ads has been disabled");
    }

    public ValidationException() {
        // The measurement stopped here is the one started in the private constructor, matched by
        // the same method string.
        this(logAndGetStats("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/vending/licensing/ValidationException;-><init>()V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/vending/licensing/ValidationException;-><init>()V");
    }

    public ValidationException(String s) {
        this(s, logAndGetStats("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/vending/licensing/ValidationException;-><init>(Ljava/lang/String;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/vending/licensing/ValidationException;-><init>(Ljava/lang/String;)V");
    }

    // Logs before the delegating constructor runs and hands over the measuring instance
    private static StartTimeStats logAndGetStats(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    // Logs, then starts measuring if the SDK is enabled and reports whether it is
    private static boolean logAndStartMeasure(String message, String sdkAndMethod) {
        Logger.d(message);
        return DexBridge.startMeasureIfSDKEnabled(sdkAndMethod);
    }
}
