package org.torbezo.mystory;

import android.util.Log;

/** Java functions the game calls for its crash reports. */
public class NanoAndroidFunctions {
    private static final String TAG = "NanoAndroidFunctions";

    /** Adds a line to the crash reporter's log; until the crash reporter is joined, the line goes to the app's log. */
    public static void setCustomCrashlyticsLog(String message) {
        Log.i(TAG, message);
    }
}
