package com.google.android.gms.tasks;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Unchecked wrapper around a cause. When the SDK is disabled, the message is replaced and no cause
 * is attached.
 */
public class RuntimeExecutionException extends RuntimeException {
    /**
     * The enabled flag is computed before any superclass constructor runs, so logging and the
     * measurement start come first.
     */
    private RuntimeExecutionException(Throwable cause, StartTimeStats stats) {
        this(cause, logAndStartMeasure("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/tasks/RuntimeExecutionException;-><init>(Ljava/lang/Throwable;)V",
                "com.google.ads|Lcom/google/android/gms/tasks/RuntimeExecutionException;-><init>(Ljava/lang/Throwable;)V"));
    }

    // Built like RuntimeException(Throwable) when the SDK is enabled, else carries only the disabled message
    private RuntimeExecutionException(Throwable cause, boolean enabled) {
        super(enabled ? (cause == null ? null : cause.toString()) : "SafeDK: SDK com.google.ads has been disabled");
        if (enabled) {
            // The cause is set only when enabled; a null cause is also recorded here.
            initCause(cause);
        }
    }

    public RuntimeExecutionException(Throwable cause) {
        this(cause, logAndGetStats("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/tasks/RuntimeExecutionException;-><init>(Ljava/lang/Throwable;)V"));
        // Ends the measurement even when the disabled branch built the exception.
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/tasks/RuntimeExecutionException;-><init>(Ljava/lang/Throwable;)V");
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
