package com.dralatec.traceback.integrations.facebook;

import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;

/**
 * The Facebook connector's first listener. Being built registers it for the activity callbacks of the
 * connector's ads; the banner and native ad loads reach the agent through the AdListener wrappers of
 * {@link FacebookAdTracker} and {@link NativeAdIntegration}, so it sets up no handler of its own.
 */
final class AdLoadListener extends ConnectorAdListener {
    AdLoadListener(DralatecConnector connector) throws UnsupportedEncodingException {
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
