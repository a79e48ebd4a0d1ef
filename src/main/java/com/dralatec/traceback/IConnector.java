package com.dralatec.traceback;

import com.dralatec.traceback.web.SessionId;

import java.io.UnsupportedEncodingException;

/**
 * A connector between the agent and one ad SDK, loaded by name and started by the connector manager.
 */
public interface IConnector {
    void setConfig(SessionId sessionId);

    void initialize() throws UnsupportedEncodingException;

    void shutdown() throws UnsupportedEncodingException;

    String getConnectorName();

    String getConnectorDisplayName();

    String getConnectorVersion();

    String getSdkVersion();

    String getMinAgentVersion();

    String getMinSdkVersion();

    String getMaxSdkVersion();
}
