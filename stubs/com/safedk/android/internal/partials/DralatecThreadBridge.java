// Stand-in for the SafeDK runtime's thread bridge of the ad-tracking SDK: starts the thread it is given.
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class DralatecThreadBridge {
    public static void threadStart(Thread thread) {
        Logger.d("DralatecThread|SafeDK: Partial-Thread> start " + thread.getName());
        thread.start();
    }
}
