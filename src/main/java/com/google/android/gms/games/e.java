/*
 * Central static hub for Play Games. It holds the access scope strings, the Api whose builder is
 * dj, and shared instances of the older API entry points that the clients call. It also provides
 * helpers that take the games client i out of a GoogleApiClient, and a factory per client type
 * that binds that client to an activity with fresh default options a. The nested call bases c, e_2
 * and f decide what a failed call answers.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.games.internal.i;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

/**
 * The Play Games hub: the API and its scopes, the entry points of the older API that the clients call, and the
 * clients a game gets for its activity.
 */
public final class e {
    /**
     * The OAuth scope strings for full and lite games access.
     */
    public static final String d = "https://www.googleapis.com/auth/games";
    public static final String g = "https://www.googleapis.com/auth/games_lite";
    /**
     * Its options type is a, and dj supplies the client builder.
     */
    public static final Api<a> f = new Api<>(new dj());
    /**
     * These are single shared instances. For example, SnapshotsClient.open goes through Snapshots
     * and TurnBasedMultiplayerClient goes through TurnBasedMultiplayer.
     */
    public static final j h = new com.google.android.gms.internal.e.e();
    public static final com.google.android.gms.games.a.j k = new com.google.android.gms.games.a.j();
    public static final com.google.android.gms.games.multiplayer.c l = new com.google.android.gms.internal.e.j();
    public static final t o = new com.google.android.gms.internal.e.ag();
    public static final com.google.android.gms.games.stats.b t = new com.google.android.gms.games.stats.b();
    public static final com.google.android.gms.games.video.b u = new com.google.android.gms.games.video.b();
    public static final com.google.android.gms.games.event.b Events = new com.google.android.gms.internal.e.el();
    public static final com.google.android.gms.games.achievement.b Achievements = new com.google.android.gms.internal.e.dv();
    public static final com.google.android.gms.games.snapshot.c Snapshots = new com.google.android.gms.games.snapshot.c();
    public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();

    /**
     * Holds only static members, so it is never instantiated.
     */
    private e() {
    }

    /**
     * Same as a(client, true): throws unless the client is connected.
     */
    public static i a(GoogleApiClient client) {
        return a(client, true);
    }

    /** The connected games client of the API client; with requireConnected, one that is not connected throws. */
    public static i a(GoogleApiClient client, boolean requireConnected) {
        // The cast requires that the GoogleApiClient hold a games client i; a client of any other
        // type fails here.
        i games = (i) client.getClient();
        // When requireConnected is false, a disconnected client is returned as is, and the caller
        // must check isConnected itself.
        if (requireConnected && !games.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return games;
    }

    /**
     * Identical to a(client, requireConnected).
     */
    public static i b(GoogleApiClient client, boolean requireConnected) {
        return a(client, requireConnected);
    }

    /**
     * Each factory builds a new client and a new a on every call; nothing is cached, so two calls
     * give two separate clients.
     */
    public static h getGamesClient(Activity activity) {
        return new h(activity, new a());
    }

    public static k getGamesMetadataClient(Activity activity) {
        return new k(activity, new a());
    }

    public static m getInvitationsClient(Activity activity) {
        return new m(activity, new a());
    }

    public static n getLeaderboardsClient(Activity activity) {
        return new n(activity, new a());
    }

    public static p getNotificationsClient(Activity activity) {
        return new p(activity, new a());
    }

    public static s getPlayerStatsClient(Activity activity) {
        return new s(activity, new a());
    }

    public static u getPlayersClient(Activity activity) {
        return new u(activity, new a());
    }

    public static w getRealTimeMultiplayerClient(Activity activity) {
        return new w(activity, new a());
    }

    public static x getVideosClient(Activity activity) {
        return new x(activity, new a());
    }

    public static EventsClient getEventsClient(Activity activity) {
        return new EventsClient(activity, new a());
    }

    public static a_2 getAchievementsClient(Activity activity) {
        return new a_2(activity, new a());
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient(activity, new a());
    }

    public static TurnBasedMultiplayerClient getTurnBasedMultiplayerClient(Activity activity) {
        return new TurnBasedMultiplayerClient(activity, new a());
    }

    /** The games options of a client: the signed-in player is the service's own. */
    public static final class a {
    }

    /**
     * A result that carries one string.
     */
    public interface b extends Result {
        String a();
    }

    /** An older-API call made on the connected games client. */
    public abstract static class c<R extends Result> extends BaseImplementation.ApiMethodImpl<R, i> {
        /**
         * Subclasses run against the games client i that the API built.
         */
        public c(GoogleApiClient client) {
            super(client);
        }
    }

    /** Builds the games client of the API. */
    public abstract static class d extends Api.AbstractClientBuilder<i, Object> {
        @Override
        public i buildClient(Context context, Object options) {
            // The options are ignored; the client is built from the context alone.
            return new i(context);
        }
    }

    /** A call that answers a string (raw like the calls of internal.e, so subclasses take any client). */
    @SuppressWarnings("rawtypes")
    abstract static class e_2 extends c {
        e_2(GoogleApiClient client) {
            super(client);
        }

        @Override
        protected Result createFailedResult(Status status) {
            // A failed call answers a dn that wraps this call and the status.
            return new dn(this, status);
        }
    }

    /** A call that answers only a status. */
    @SuppressWarnings("rawtypes")
    abstract static class f extends c {
        f(GoogleApiClient client) {
            super(client);
        }

        @Override
        protected Result createFailedResult(Status status) {
            // Status is itself a Result, so a failed status-only call answers the status directly.
            return status;
        }
    }
}
