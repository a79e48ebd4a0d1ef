/*
 * Defines an exception with an optional message whose construction is logged and timed for the ads
 * SDK. The message is swapped for a fixed disabled text when that SDK is off. Each public
 * constructor first logs through logAndGetStats in its this(...) argument. It then runs a private
 * twin, which logs again, starts measuring and chooses the message passed to Exception. Finally,
 * the public constructor's body stops that measurement.
 */
package com.google.android.vending.licensing.util;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class Base64DecoderException extends Exception {
    private static final long serialVersionUID = 1;

    private Base64DecoderException(StartTimeStats stats) {
        // With the SDK enabled, no message is set, matching Exception(); with it disabled,
        // getMessage returns the disabled text.
        super(logAndStartMeasure("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/vending/licensing/util/Base64DecoderException;-><init>()V",
                "com.google.ads|Lcom/google/android/vending/licensing/util/Base64DecoderException;-><init>()V")
                ? null : "SafeDK: SDK com.google.ads has been disabled");
    }

    private Base64DecoderException(String s, StartTimeStats stats) {
        // Example: new Base64DecoderException("bad padding") reports "bad padding" when the SDK is
        // enabled and the disabled text otherwise.
        super(logAndStartMeasure("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/vending/licensing/util/Base64DecoderException;-><init>(Ljava/lang/String;)V",
                "com.google.ads|Lcom/google/android/vending/licensing/util/Base64DecoderException;-><init>(Ljava/lang/String;)V")
                ? s : "SafeDK: SDK com.google.ads has been disabled");
    }

    public Base64DecoderException() {
        this(logAndGetStats("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/vending/licensing/util/Base64DecoderException;-><init>()V"));
        // Stops the timing that the private constructor started under the same method string.
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/vending/licensing/util/Base64DecoderException;-><init>()V");
    }

    public Base64DecoderException(String s) {
        this(s, logAndGetStats("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/vending/licensing/util/Base64DecoderException;-><init>(Ljava/lang/String;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/vending/licensing/util/Base64DecoderException;-><init>(Ljava/lang/String;)V");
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
