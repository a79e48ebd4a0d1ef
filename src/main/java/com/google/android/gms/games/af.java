package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.l;

/** The screen of one leaderboard; -1 leaves the time span or the collection to the screen. */
final class af extends com.google.android.gms.internal.e.i<Intent> {
    private final String leaderboardId;

    af(n owner, String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    @Override
    protected final void a(com.google.android.gms.games.internal.i client, l<Intent> source) {
        source.a(client.getLeaderboardIntent(leaderboardId, -1, -1));
    }
}
