// Stand-in for the ironSource SDK's logger: each line goes to android.util.Log at the given level.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public class LoggerManager {
    private static final LoggerManager INSTANCE = new LoggerManager();

    public static LoggerManager getInstance() {
        return INSTANCE;
    }

    /** Level 0 is verbose, 1 info, 2 warning, 3 error. */
    public void log(IronSourceLogger.IronSourceTag tag, String message, int level) {
        Log.println(new int[] {Log.VERBOSE, Log.INFO, Log.WARN, Log.ERROR}[level], "IronSource " + tag, message);
    }
}
