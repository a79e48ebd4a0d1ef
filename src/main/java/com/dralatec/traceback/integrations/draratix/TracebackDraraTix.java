package com.dralatec.traceback.integrations.draratix;

import android.content.Context;

import com.dralatec.traceback.IAgent;

/**
 * Traceback Connector for DraraTix integration.
 */
public final class TracebackDraraTix extends DraraTixConnector {

    /** Version of the connector. */
    public static final String CONNECTOR_VERSION = "3.1.0";

    /** Minimum agent version required by the connector. */
    public static final String MIN_AGENT_VERSION = "4.0.0";

    /** Minimum version of DraraTix SDK supported by this integration. */
    public static final String SDK_MIN_SUPPORTED_VERSION = "4.3";

    /** Maximum version of DraraTix SDK supported by this integration. */
    public static final String SDK_MAX_SUPPORTED_VERSION = "5.0.0";

    /**
     * Constructor.
     *
     * @param context Android {@link Context}.
     * @param agent Traceback library {@link IAgent}.
     */
    public TracebackDraraTix(Context context, IAgent agent) {
        super(context, agent);
    }
}
