package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.l;

/** The screen of one leaderboard; -1 leaves the time span or the collection to the screen. */
final class ag extends com.google.android.gms.internal.e.i<Intent> {
    private final String leaderboardId;
    private final int timeSpan;

    ag(n owner, String leaderboardId, int timeSpan) {
        this.leaderboardId = leaderboardId;
        this.timeSpan = timeSpan;
    }

    @Override
    protected final void a(com.google.android.gms.games.internal.i client, l<Intent> source) {
        source.a(client.getLeaderboardIntent(leaderboardId, timeSpan, -1));
    }
}
