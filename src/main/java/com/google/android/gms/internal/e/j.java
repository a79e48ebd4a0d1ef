/*
 * Implements the games multiplayer interface c. The Intent getter reads from the games client,
 * loads are queued with enqueue as k calls carrying a sort order, and c(client) is the same as
 * a(client, 0). Both listener methods look up the games client with e.a(client, false) and do
 * nothing if it is null. Otherwise, a(client, listener) hands the client the holder that
 * registerListener returns, and b(client) calls the client's B().
 */
package com.google.android.gms.internal.e;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class j implements com.google.android.gms.games.multiplayer.c {
    @Override
    public final Intent a(GoogleApiClient googleApiClient) {
        return com.google.android.gms.games.e.a(googleApiClient).z();
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.c.a> a(GoogleApiClient googleApiClient, int sortOrder) {
        return googleApiClient.enqueue(new k(this, googleApiClient, sortOrder));
    }

    @Override
    public final void a(GoogleApiClient googleApiClient, com.google.android.gms.games.multiplayer.e listener) {
        com.google.android.gms.games.internal.i clientImpl = com.google.android.gms.games.e.a(googleApiClient, false);
        if (clientImpl != null) {
            clientImpl.b(googleApiClient.registerListener(listener));
        }
    }

    @Override
    public final void b(GoogleApiClient googleApiClient) {
        com.google.android.gms.games.internal.i clientImpl = com.google.android.gms.games.e.a(googleApiClient, false);
        if (clientImpl != null) {
            clientImpl.B();
        }
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.c.a> c(GoogleApiClient googleApiClient) {
        return a(googleApiClient, 0);
    }
}
