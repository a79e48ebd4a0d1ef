// Stand-in for Play Games' Events API types under their readable names.
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface Events {
    interface LoadEventsResult extends Releasable, Result {
        EventBuffer getEvents();
    }
}
