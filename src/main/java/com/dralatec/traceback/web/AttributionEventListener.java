package com.dralatec.traceback.web;

import java.util.Map;

/**
 * Listener for events.
 *
 */
public interface AttributionEventListener {

    /**
     * Callback for an event occurred.
     */
    public void onEvent(String clickId, Map<String, String> campaignId, String eventId);

}
