// Stand-in for Play Games' Stats API under its short name: the connected games client answers the player's stats.
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.internal.Answer;
import com.google.android.gms.games.internal.GamesCall;

public class b {
    public PendingResult<a> a(GoogleApiClient client, boolean forceReload) {
        return GamesCall.enqueue(client, games -> games.loadPlayerStats(), status -> new Answer.Stats(status, null));
    }

    /** The load-stats result. */
    public interface a extends Releasable, Result {
        PlayerStats a();
    }
}
