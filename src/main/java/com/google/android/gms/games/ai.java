/*
 * Submits a score to a leaderboard with no tag.
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.l;

/** Submits a score to a leaderboard. */
final class ai extends com.google.android.gms.internal.e.i<Void> {
    private final String leaderboardId;
    private final long score;

    ai(n owner, String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    protected final void a(com.google.android.gms.games.internal.i client, l<Void> source) {
        // The tag is passed as null.
        client.submitScore(leaderboardId, score, null);
        // The task completes with null as soon as submitScore returns, and nothing from the
        // service is awaited here.
        source.a(null);
    }
}
