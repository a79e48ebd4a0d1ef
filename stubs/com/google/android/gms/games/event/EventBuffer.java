// Stand-in for Play Games' EventBuffer: the events in the rows of a data holder.
package com.google.android.gms.games.event;

import com.google.android.gms.common.data.DataHolder;

public class EventBuffer extends com.google.android.gms.common.data.a<Event> {
    public EventBuffer(DataHolder holder) {
        super(holder);
    }

    @Override
    public Event get(int position) {
        return new Event(a_4.c("external_event_id", position, a_4.a(position)), a_4.getLong("value", position));
    }
}
