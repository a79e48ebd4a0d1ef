// Stand-in for SafeDK's thread bridge of ironSource: it starts the thread it is given.
package com.safedk.android.internal.partials;

public class ironSourceThreadBridge {
    public static void threadStart(Thread thread) {
        thread.start();
    }
}
