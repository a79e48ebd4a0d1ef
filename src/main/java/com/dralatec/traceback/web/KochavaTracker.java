package com.dralatec.traceback.web;

import android.content.Context;

import com.dralatec.traceback.LogUtils;

/**
 * The attribution of the Kochava SDK. That SDK hands its attribution only to the app's own callback, which
 * the app does not set here, so nothing is passed on.
 */
final class KochavaTracker implements ListenerRegistrar {
    private static final KochavaTracker INSTANCE = new KochavaTracker();

    static KochavaTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void register(Context context, AttributionEventListener listener) {
        LogUtils.LogDebug("KochavaTracker", "Kochava attribution stays with the app's own callback");
    }
}
