// Stand-in for the ironSource SDK's analytics event: an event id and its data.
package com.ironsource.http;

import org.json.JSONObject;

public class EventData {
    private final int eventId;
    private final JSONObject data;

    public EventData(int eventId, JSONObject data) {
        this.eventId = eventId;
        this.data = data;
    }

    public int getEventId() {
        return eventId;
    }

    public JSONObject getData() {
        return data;
    }
}
