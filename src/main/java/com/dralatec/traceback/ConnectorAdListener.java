package com.dralatec.traceback;

import com.dralatec.traceback.web.ConnectorBase;

import java.io.UnsupportedEncodingException;

/**
 * Base of the integrations' ad listeners: the connector base under the name they extend.
 */
public abstract class ConnectorAdListener extends ConnectorBase {
    protected ConnectorAdListener(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }
}
