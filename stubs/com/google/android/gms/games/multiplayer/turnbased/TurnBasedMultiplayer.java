// Stand-in for Play Games' TurnBasedMultiplayer API: each call runs on the connected games client, which answers from
// the matches the service keeps.
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.internal.Answer;
import com.google.android.gms.games.internal.GamesCall;

/**
 * A class here with three calls, while in Play Games TurnBasedMultiplayer is an interface, reached
 * through Games.TurnBasedMultiplayer, that also leaves, cancels, finishes and lists matches.
 */
public class TurnBasedMultiplayer {
    public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
        return GamesCall.enqueue(client, games -> games.createMatch(config), status -> new Answer.Match(status, null));
    }

    public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData,
            String pendingParticipantId) {
        return GamesCall.enqueue(client, games -> games.takeTurn(matchId, matchData, pendingParticipantId),
                status -> new Answer.Match(status, null));
    }

    public PendingResult<LoadMatchResult> loadMatch(GoogleApiClient client, String matchId) {
        return GamesCall.enqueue(client, games -> games.loadMatch(matchId), status -> new Answer.Match(status, null));
    }

    public interface InitiateMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface UpdateMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface LoadMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface LeaveMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface CancelMatchResult extends Result {
        String getMatchId();
    }

    public interface LoadMatchesResult extends Releasable, Result {
        Releasable getMatches();
    }
}
