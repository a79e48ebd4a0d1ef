// Stand-in for Play Games' Events API under its short name; internal.e.el implements it.
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface b {
    PendingResult<a> a(GoogleApiClient client, boolean forceReload);

    PendingResult<a> a(GoogleApiClient client, boolean forceReload, String... eventIds);

    void a(GoogleApiClient client, String eventId, int incrementAmount);

    /** The load-events result under its short name. */
    interface a extends Events.LoadEventsResult {
        com.google.android.gms.games.event.a a();

        @Override
        default EventBuffer getEvents() {
            return a();
        }
    }
}
