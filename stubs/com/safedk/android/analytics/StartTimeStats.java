// Stand-in for the SafeDK runtime's timing: keeps start times by method key and logs the span at stop.
package com.safedk.android.analytics;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public final class StartTimeStats {
    private static final StartTimeStats INSTANCE = new StartTimeStats();

    private final Map<String, Long> starts = new HashMap<>();

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public synchronized void startMeasure(String sdkKey, String methodSig) {
        starts.put(methodSig, System.nanoTime());
    }

    public synchronized void stopMeasure(String methodSig) {
        Long start = starts.remove(methodSig);
        if (start != null) {
            Logger.d("StartTimeStats: " + methodSig + " took " + (System.nanoTime() - start) / 1000 + " us");
        }
    }
}
