/*
 * Submits a score to a leaderboard together with a caller-given tag.
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.l;

/** Submits a score with its tag to a leaderboard. */
final class aj extends com.google.android.gms.internal.e.i<Void> {
    private final String leaderboardId;
    private final long score;
    private final String scoreTag;

    aj(n owner, String leaderboardId, long score, String scoreTag) {
        this.leaderboardId = leaderboardId;
        this.score = score;
        this.scoreTag = scoreTag;
    }

    @Override
    protected final void a(com.google.android.gms.games.internal.i client, l<Void> source) {
        // The tag goes through unchanged; the untagged variant ai passes null in this place.
        client.submitScore(leaderboardId, score, scoreTag);
        // The task succeeds once submitScore returns. Whatever the service answers is not awaited.
        source.a(null);
    }
}
