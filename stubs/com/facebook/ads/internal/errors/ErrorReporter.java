// Stand-in for the Facebook Audience Network's error reporting: reports go to android.util.Log, not to a server.
package com.facebook.ads.internal.errors;

import android.util.Log;

public class ErrorReporter {
    public static void report(ErrorReport report) {
        Log.e("AudienceNetwork", report.context, report.error);
    }
}
