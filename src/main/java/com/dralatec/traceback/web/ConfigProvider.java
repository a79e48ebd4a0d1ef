package com.dralatec.traceback.web;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's remote settings: which connectors are switched off, event resending and sampling, and the
 * server the events go to. Listeners hear of each new configuration.
 */
public class ConfigProvider {
    static final String BLOCKED_CONNECTORS = "blocked_connectors";
    static final String RESEND_ALLOWED = "resend_allowed";
    static final String SAMPLE_RATE = "sample_rate";
    static final String ENDPOINT = "endpoint";

    private JSONObject config = new JSONObject();
    private final Map<EventListener, Boolean> listeners = new LinkedHashMap<>();

    /** Takes a new configuration and tells the listeners; one added to hear once is then dropped. */
    public void update(JSONObject newConfig) {
        List<EventListener> toTell;
        synchronized (this) {
            config = newConfig;
            toTell = new ArrayList<>(listeners.keySet());
            listeners.values().removeIf(keep -> !keep);
        }
        for (EventListener listener : toTell) {
            listener.onEvent(this);
        }
    }

    public synchronized void addListener(EventListener listener, boolean keep) {
        listeners.put(listener, keep);
    }

    /** The names of the connectors that are switched off. */
    public synchronized List<String> getConnectorNames() {
        return JsonUtils.getStringList(config, BLOCKED_CONNECTORS, new ArrayList<String>());
    }

    public synchronized boolean isResendAllowed() {
        return config.optBoolean(RESEND_ALLOWED);
    }

    /** Every event is sent unless a sample rate is set. */
    public synchronized boolean isSamplingDisabled() {
        return !config.has(SAMPLE_RATE);
    }

    /** The percentage of events that are sent. */
    public synchronized double getSampleRate() {
        return config.optDouble(SAMPLE_RATE, 100);
    }

    /** The server's URL; none until a configuration gives one. */
    public synchronized String getEndpoint() {
        return config.optString(ENDPOINT, null);
    }
}
