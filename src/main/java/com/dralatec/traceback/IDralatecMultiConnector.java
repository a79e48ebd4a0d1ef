package com.dralatec.traceback;

/**
 * A connector made of several connectors.
 */
public interface IDralatecMultiConnector {
    void addConnector(DralatecConnector connector);
}
