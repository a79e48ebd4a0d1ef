package com.dralatec.traceback.integrations.tapjoy;

import android.content.Context;

import com.dralatec.traceback.IAgent;

/**
 * Traceback Connector for Tapjoy integration: the class the connector manager loads by the connector's name.
 */
public final class TracebackTapjoy extends TapjoyConnector {

    /**
     * Constructor.
     *
     * @param context Android {@link Context}.
     * @param agent Traceback library {@link IAgent}.
     */
    public TracebackTapjoy(Context context, IAgent agent) {
        super(context, agent);
    }
}
