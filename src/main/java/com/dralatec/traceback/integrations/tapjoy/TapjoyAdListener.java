package com.dralatec.traceback.integrations.tapjoy;

import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;

/**
 * The Tapjoy connector's listener. Being built registers it for the activity callbacks of the connector's
 * ads; nothing in the code names a Tapjoy ad screen or callback for it to hook, so it sets up no handler.
 */
final class TapjoyAdListener extends ConnectorAdListener {
    TapjoyAdListener(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void register() {
    }

    @Override
    public void destroy() {
    }
}
