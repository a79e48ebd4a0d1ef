package com.dralatec.traceback;

import android.content.Context;

import com.dralatec.traceback.web.ConnectorBase;
import com.dralatec.traceback.web.SessionId;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every connector: holds the agent, the connector's ad listeners and its WebView script.
 * The connector manager creates a subclass by name with (Context, IAgent) and calls {@link #initialize()}.
 */
public abstract class DralatecConnector implements IConnector {
    private final Context context;
    private final IAgent agent;
    private final List<ConnectorBase> adListeners = new ArrayList<>();
    private String webViewJs;
    private JsContext utilsContext;

    protected DralatecConnector(Context context, IAgent agent) {
        this.context = context;
        this.agent = agent;
    }

    public IAgent getAgent() {
        return agent;
    }

    public Context getContext() {
        return context;
    }

    /** The SDK's version as the connector reports it with its events. */
    public String getFullSdkVersion() {
        return getSdkVersion();
    }

    /**
     * Takes the script that the connector ships for the ad WebViews, and asks the agent for a newer one
     * of that name and version, which replaces it when it arrives.
     */
    protected void loadWebViewJs(String script, String name, String version) {
        webViewJs = script;
        String newer = agent.getWebViewJs(name, version, new OnValueReceivedListener() {
            @Override
            public void onValueReceived(String key, String value) {
                setWebViewJs(value);
            }
        });
        setWebViewJs(newer);
    }

    private synchronized void setWebViewJs(String script) {
        if (script != null && !script.isEmpty()) {
            webViewJs = script;
            utilsContext = null;
        }
    }

    /** The script injected into the ad WebViews. */
    public synchronized String buildWebViewJs() {
        return webViewJs;
    }

    /** Calls a function of the connector's script, outside any WebView. */
    public void callUtilsJsFunction(JsCallback callback, String function, Object... args) {
        JsContext jsContext;
        synchronized (this) {
            if (utilsContext == null) {
                utilsContext = agent.createJsContext(webViewJs);
            }
            jsContext = utilsContext;
        }
        jsContext.callFunction(callback, function, args);
    }

    protected void addAdListener(ConnectorBase listener) {
        adListeners.add(listener);
    }

    @Override
    public void setConfig(SessionId sessionId) {
        for (ConnectorBase listener : adListeners) {
            listener.registerHandler(sessionId);
        }
    }

    @Override
    public void shutdown() throws UnsupportedEncodingException {
        for (ConnectorBase listener : adListeners) {
            listener.destroy();
            listener.unregisterFromAllEvents();
        }
        adListeners.clear();
    }
}
