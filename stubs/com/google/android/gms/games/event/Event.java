// Stand-in for Play Games' Event: an event's id and its count.
package com.google.android.gms.games.event;

public final class Event {
    private final String eventId;
    private final long value;

    Event(String eventId, long value) {
        this.eventId = eventId;
        this.value = value;
    }

    public String getEventId() {
        return eventId;
    }

    public long getValue() {
        return value;
    }
}
