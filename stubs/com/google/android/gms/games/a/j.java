// Stand-in for Play Games' Leaderboards API under its short name: each call runs on the connected games client,
// which answers from the scores the service keeps.
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.internal.Answer;
import com.google.android.gms.games.internal.GamesCall;
import com.google.android.gms.games.internal.i;

public class j {
    /**
     * forceReload is ignored here, while Play Games uses it to drop cached data and fetch fresh
     * data.
     */
    public PendingResult<a> a(GoogleApiClient client, String leaderboardId, boolean forceReload) {
        return GamesCall.enqueue(client, games -> games.loadLeaderboards(leaderboardId),
                status -> new Answer.Leaderboards(status, null));
    }

    public PendingResult<a> a(GoogleApiClient client, boolean forceReload) {
        return GamesCall.enqueue(client, games -> games.loadLeaderboards(null),
                status -> new Answer.Leaderboards(status, null));
    }

    /**
     * timeSpan and collection are ignored here, while Play Games loads the player's score for that
     * span and collection.
     */
    public PendingResult<b> b(GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        return GamesCall.enqueue(client, games -> games.loadPlayerScore(leaderboardId),
                status -> new Answer.PlayerScore(status, null));
    }

    /** Every page holds all of a leaderboard's scores, so there are no more to load. */
    public PendingResult<c> a(GoogleApiClient client, f buffer, int maxResults, int pageDirection) {
        return scores(client, null);
    }

    /**
     * timeSpan, collection and maxResults are ignored, so each of these overloads answers all
     * stored scores, while Play Games gives at most maxResults for the chosen span and collection.
     */
    public PendingResult<c> a(GoogleApiClient client, String leaderboardId, int timeSpan, int collection,
            int maxResults) {
        return scores(client, leaderboardId);
    }

    public PendingResult<c> a(GoogleApiClient client, String leaderboardId, int timeSpan, int collection,
            int maxResults, boolean forceReload) {
        return scores(client, leaderboardId);
    }

    public PendingResult<c> b(GoogleApiClient client, String leaderboardId, int timeSpan, int collection,
            int maxResults) {
        return scores(client, leaderboardId);
    }

    public PendingResult<c> b(GoogleApiClient client, String leaderboardId, int timeSpan, int collection,
            int maxResults, boolean forceReload) {
        return scores(client, leaderboardId);
    }

    public PendingResult<d> b(GoogleApiClient client, String leaderboardId, long score) {
        return b(client, leaderboardId, score, null);
    }

    @SuppressWarnings("unchecked")
    public PendingResult<d> b(GoogleApiClient client, String leaderboardId, long score, String scoreTag) {
        return client.enqueue(new com.google.android.gms.internal.e.ac(client) {
            @Override
            protected void doExecute(Api.AnyClient games) {
                setResult(((i) games).submitScore(leaderboardId, score, scoreTag));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static PendingResult<c> scores(GoogleApiClient client, String leaderboardId) {
        return client.enqueue(new com.google.android.gms.internal.e.z(client) {
            @Override
            protected void doExecute(Api.AnyClient games) {
                setResult(((i) games).loadScores(leaderboardId));
            }
        });
    }

    /** The leaderboards result. */
    public interface a extends Releasable, Result {
        com.google.android.gms.games.a.b a();
    }

    /** The player's score result. */
    public interface b extends Result {
        e a();
    }

    /** The scores result: the leaderboard and its scores. */
    public interface c extends Releasable, Result {
        com.google.android.gms.games.a.a a();

        f b();
    }

    /** The submit-score result. */
    public interface d extends Releasable, Result {
        k a();
    }
}
