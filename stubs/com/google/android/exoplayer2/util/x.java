// Stand-in for ExoPlayer's utilities, under the short names VideoPlayerView calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public class x {
    /** The user agent: the application's name, then the system's. */
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
