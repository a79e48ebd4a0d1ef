package com.dralatec.traceback;

import android.content.BroadcastReceiver;

import org.json.JSONObject;

/**
 * A handler of a local event (ad, activity or app event) registered by a connector's listener.
 */
public abstract class LocalEvent {
    private BroadcastReceiver broadcastReceiver;

    public abstract void onEvent(JSONObject data, Object... params);

    public void setBroadcastReceiver(BroadcastReceiver broadcastReceiver) {
        this.broadcastReceiver = broadcastReceiver;
    }

    public BroadcastReceiver getBroadcastReceiver() {
        return broadcastReceiver;
    }

    /** The event's parameter at index, or null when it was not given. */
    protected Object getParam(int index, Object[] params) {
        return params != null && index >= 0 && index < params.length ? params[index] : null;
    }
}
