/*
 * Turns turn-based multiplayer calls into Tasks. Match calls go through the older API entry point
 * e.TurnBasedMultiplayer, and m.a or m.b wraps each pending result with a converter that takes the
 * match out of it. Dismissals, invitations, screens and the size limit run as task objects given
 * to doWrite or doRead. The update callback is registered under a listener key made from the
 * callback and its type's simple name, and unregistering rebuilds that same key to find the
 * registration.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.games.internal.m;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.Task;

/** The turn-based multiplayer client: matches, turns, their invitations and screens, and the match callback. */
public class TurnBasedMultiplayerClient extends ek {
    /**
     * Both constructors are package-private and differ only in what they pass to ek. The factory
     * in e uses the Activity form.
     */
    TurnBasedMultiplayerClient(@NonNull Activity activity, @NonNull e.a options) {
        super(activity, options);
    }

    TurnBasedMultiplayerClient(@NonNull Context context, @NonNull e.a options) {
        super(context, options);
    }

    public Task<TurnBasedMatch> createMatch(@NonNull TurnBasedMatchConfig config) {
        return m.a(e.TurnBasedMultiplayer.createMatch(asGoogleApiClient(), config),
                new InitiateMatchResultConverter());
    }

    public Task<TurnBasedMatch> takeTurn(@NonNull String matchId, byte[] matchData, String pendingParticipantId) {
        // The result passes through UpdateMatchResultConverter. That converter answers the updated
        // match's freeze(), or null when the result or its match is null.
        return m.a(e.TurnBasedMultiplayer.takeTurn(asGoogleApiClient(), matchId, matchData, pendingParticipantId),
                new UpdateMatchResultConverter());
    }

    public Task<b<TurnBasedMatch>> loadMatch(@NonNull String matchId) {
        // loadMatch uses m.b rather than m.a, so its Task answers a b wrapper instead of the bare
        // match.
        return m.b(e.TurnBasedMultiplayer.loadMatch(asGoogleApiClient(), matchId),
                new TurnBasedMatchDataResultConverter());
    }

    public Task<Void> dismissMatch(@NonNull String matchId) {
        return doWrite(new TurnBasedDismissTask(this, matchId));
    }

    public Task<Void> declineInvitation(@NonNull String invitationId) {
        return doWrite(new DeclineInvitationTask(this, invitationId));
    }

    public Task<Void> dismissInvitation(@NonNull String invitationId) {
        return doWrite(new DismissInvitationTask(this, invitationId));
    }

    public Task<Intent> getInboxIntent() {
        return doRead(new TurnBasedInboxIntentTask(this));
    }

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return doRead(new TurnBasedIntentTaskWithParams(this, minPlayers, maxPlayers, allowAutomatch));
    }

    public Task<Integer> getMaxMatchDataSize() {
        return doRead(new GetTurnBasedCountTask(this));
    }

    public Task<Void> registerTurnBasedMatchUpdateCallback(@NonNull TurnBasedMatchUpdateCallback callback) {
        // The holder is tagged with the callback type's simple name. The unregister method builds
        // its key from the same tag, so the two must stay in step or the listener is never found.
        ListenerHolder<TurnBasedMatchUpdateCallback> holder =
                registerListener(callback, TurnBasedMatchUpdateCallback.class.getSimpleName());
        // The register task gets the holder and the unregister task gets only its listener key, so
        // the registration can be undone later.
        return doRegisterEventListener(new TurnBasedListenerTask(this, holder, holder),
                new TurnBasedUnregisterTask(this, holder.getListenerKey()));
    }

    public Task<Boolean> unregisterTurnBasedMatchUpdateCallback(@NonNull TurnBasedMatchUpdateCallback callback) {
        // The key is rebuilt from the callback rather than stored. Unregistering needs only the
        // same callback object that was registered.
        return doUnregisterEventListener(
                ListenerHolders.createListenerKey(callback, TurnBasedMatchUpdateCallback.class.getSimpleName()));
    }

    /** A turn was taken on an older version of the match; the current match comes with the failure. */
    public static class MatchOutOfDateApiException extends ApiException {
        /**
         * The match as the service now holds it, so the caller can see its current state after the
         * failed turn.
         */
        private final TurnBasedMatch match;

        public MatchOutOfDateApiException(@NonNull Status status, @NonNull TurnBasedMatch match) {
            super(status);
            this.match = match;
        }

        @NonNull
        public TurnBasedMatch getMatch() {
            return match;
        }
    }
}
