/*
 * Methods that return an Intent, a String or a Player call straight into the client from
 * games.e.a(client). Each of the seven query methods instead wraps its arguments in a task (ah
 * through an), enqueues it on the GoogleApiClient and returns the PendingResult of a t.a result.
 * Each task stores its arguments and, when executed, forwards them to the connected client. On
 * failure their shared base ao turns the status into an ap.
 */
package com.google.android.gms.internal.e;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

public final class ag implements com.google.android.gms.games.t {
    @Override
    public final Intent c(GoogleApiClient googleApiClient) {
        return com.google.android.gms.games.e.a(googleApiClient).H();
    }

    @Override
    public final Intent a(GoogleApiClient googleApiClient, Player player) {
        return com.google.android.gms.games.e.a(googleApiClient).b(new PlayerEntity(player));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.t.a> a(GoogleApiClient googleApiClient, int maxResults) {
        // ak fixes the third argument at true and reload at false. aj, below, sends false there
        // and passes forceReload through.
        return googleApiClient.enqueue(new ak(this, googleApiClient, maxResults));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.t.a> a(GoogleApiClient googleApiClient, int maxResults, boolean forceReload) {
        return googleApiClient.enqueue(new aj(this, googleApiClient, maxResults, forceReload));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.t.a> a(GoogleApiClient googleApiClient, String query) {
        // ah always sends forceReload as false, while ai passes the caller's value.
        return googleApiClient.enqueue(new ah(this, googleApiClient, query));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.t.a> a(GoogleApiClient googleApiClient, String query, boolean forceReload) {
        return googleApiClient.enqueue(new ai(this, googleApiClient, query, forceReload));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.t.a> a(GoogleApiClient googleApiClient, boolean forceReload) {
        return googleApiClient.enqueue(new an(this, googleApiClient, forceReload));
    }

    @Override
    public final String a(GoogleApiClient googleApiClient) {
        // Passes true to the client's b(boolean) and returns the string it gives back.
        return com.google.android.gms.games.e.a(googleApiClient).b(true);
    }

    @Override
    public final Player b(GoogleApiClient googleApiClient) {
        return com.google.android.gms.games.e.a(googleApiClient).s();
    }

    @Override
    public final PendingResult<com.google.android.gms.games.t.a> b(GoogleApiClient googleApiClient, int maxResults) {
        // am and al both send the fixed string "played_with". am sends true as the fourth argument
        // and no reload, while al sends false and the caller's reload flag.
        return googleApiClient.enqueue(new am(this, googleApiClient, maxResults));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.t.a> b(GoogleApiClient googleApiClient, int maxResults, boolean forceReload) {
        return googleApiClient.enqueue(new al(this, googleApiClient, maxResults, forceReload));
    }
}
