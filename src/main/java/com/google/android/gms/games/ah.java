package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.l;

/** The screen of one leaderboard; -1 leaves the time span or the collection to the screen. */
final class ah extends com.google.android.gms.internal.e.i<Intent> {
    private final String leaderboardId;
    private final int timeSpan;
    private final int collection;

    ah(n owner, String leaderboardId, int timeSpan, int collection) {
        this.leaderboardId = leaderboardId;
        this.timeSpan = timeSpan;
        this.collection = collection;
    }

    @Override
    protected final void a(com.google.android.gms.games.internal.i client, l<Intent> source) {
        source.a(client.getLeaderboardIntent(leaderboardId, timeSpan, collection));
    }
}
