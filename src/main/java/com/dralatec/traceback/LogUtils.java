package com.dralatec.traceback;

import android.util.Log;

import org.json.JSONObject;

/**
 * The SDK's log: errors and warnings always, debug lines only while {@link #logDebug} is on.
 */
public final class LogUtils {
    public static boolean logDebug = false;

    private static final String EXTERNAL_TAG = "Traceback";

    public static void LogError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void LogError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void LogWarning(String tag, String message) {
        Log.w(tag, message);
    }

    /** An error the app's developer should see, whatever the debug setting. */
    public static void ExtLogError(String tag, String message) {
        Log.e(EXTERNAL_TAG, tag + ": " + message);
    }

    public static void LogDebug(String tag, String message) {
        if (logDebug) {
            Log.d(tag, message);
        }
    }

    public static void LogDebug(String tag, String message, JSONObject data) {
        if (logDebug) {
            Log.d(tag, message + " " + data);
        }
    }
}
