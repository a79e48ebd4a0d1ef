package org.torbezo.mystory;

import android.util.Log;

import com.crashlytics.android.core.CoreKit;

import io.fabric.sdk.android.Fabric;

/** Java functions the game calls for its crash reports. */
public class NanoAndroidFunctions {
    private static final String TAG = "NanoAndroidFunctions";

    /** Adds a line to the crash reporter's log (the core kit's, once it has started) and to the app's log. */
    public static void setCustomCrashlyticsLog(String message) {
        Log.i(TAG, message);
        CoreKit core = Fabric.getKit(CoreKit.class);
        if (core != null) {
            core.log(message);
        }
    }
}
