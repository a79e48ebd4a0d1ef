package com.dralatec.traceback.integrations.fyber;

import android.content.Context;

import com.dralatec.traceback.IAgent;

/**
 * Traceback Connector for Fyber integration.
 */
public final class TracebackFyber extends FyberConnector {

    /** Version of the connector. */
    public static final String CONNECTOR_VERSION = "4.0.0";

    /** Minimum agent version required by the connector. */
    public static final String MIN_AGENT_VERSION = "4.0.0";

    /** Minimum version of Fyber SDK supported by this integration. */
    public static final String SDK_MIN_SUPPORTED_VERSION = "8.3.0";

    /** Maximum version of Fyber SDK supported by this integration. */
    public static final String SDK_MAX_SUPPORTED_VERSION = "8.22.1";

    /**
     * Constructor.
     *
     * @param context Android {@link Context}.
     * @param agent Traceback library {@link IAgent}.
     */
    public TracebackFyber(Context context, IAgent agent) {
        super(context, agent);
    }
}
