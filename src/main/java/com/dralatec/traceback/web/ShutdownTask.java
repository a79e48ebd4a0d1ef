/*
 * Shuts down one connector on the agent's connector handler; removeConnectors posts it after
 * taking the connector out of the manager's list.
 */
package com.dralatec.traceback.web;

import com.dralatec.traceback.IConnector;
import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;

final class ShutdownTask extends SafeRunnable {

    private IConnector connector;
    private ConnectorManager manager;

    ShutdownTask(ConnectorManager manager, IConnector connector) {
        this.manager = manager;
        this.connector = connector;
    }

    @Override
    public final void safeRun() throws UnsupportedEncodingException {
        connector.shutdown();
    }
}
