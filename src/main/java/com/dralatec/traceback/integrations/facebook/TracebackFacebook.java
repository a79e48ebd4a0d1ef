package com.dralatec.traceback.integrations.facebook;

import android.content.Context;

import com.dralatec.traceback.IAgent;

public final class TracebackFacebook extends FacebookConnector {
    public static final String SDK_MIN_SUPPORTED_VERSION = "4.22.0";
    public static final String SDK_MAX_SUPPORTED_VERSION = "5.1.0";
    public static final String MIN_AGENT_VERSION = "4.0.0";
    public static final String CONNECTOR_VERSION = "4.0.2";

    /**
     * Constructor.
     *
     * @param context  the context of the application.
     * @param agent    the encapsulating agent.
     */
    public TracebackFacebook(Context context, IAgent agent) {
        super(context, agent);
    }

}
