package com.dralatec.traceback.web;

import android.content.Context;

import com.dralatec.traceback.LogUtils;

/**
 * The attribution of the Tenjin SDK. That SDK hands its attribution only to the app's own callback, which the
 * app does not set here, so nothing is passed on.
 */
final class TenjinInstallTracker implements ListenerRegistrar {
    @Override
    public void register(Context context, AttributionEventListener listener) {
        LogUtils.LogDebug("TenjinInstallTracker", "Tenjin attribution stays with the app's own callback");
    }
}
