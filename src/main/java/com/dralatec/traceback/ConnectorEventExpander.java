package com.dralatec.traceback;

import org.json.JSONObject;

/**
 * Adds a connector's data to an ad event before it is sent.
 */
public interface ConnectorEventExpander {
    JSONObject getDataToExpand(String eventName, JSONObject eventData);
}
