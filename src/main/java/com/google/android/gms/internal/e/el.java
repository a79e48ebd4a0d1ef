/*
 * Implements the games event interface. Both load calls are queued with enqueue, as an en with
 * forceReload, or as an em that also carries the requested event ids. The increment call first
 * looks up the games client with e.b(client, false) and drops the increment if that returns null.
 * If the client is connected, the increment goes to it directly; otherwise an eo is sent through
 * execute.
 */
package com.google.android.gms.internal.e;

import android.annotation.SuppressLint;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class el implements com.google.android.gms.games.event.b {
    @Override
    public final PendingResult<com.google.android.gms.games.event.b.a> a(GoogleApiClient googleApiClient, boolean forceReload) {
        return googleApiClient.enqueue(new en(this, googleApiClient, forceReload));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.event.b.a> a(GoogleApiClient googleApiClient, boolean forceReload, String... eventIds) {
        return googleApiClient.enqueue(new em(this, googleApiClient, forceReload, eventIds));
    }

    @Override
    @SuppressLint({"MissingRemoteException"})
    public final void a(GoogleApiClient googleApiClient, String eventId, int amount) {
        com.google.android.gms.games.internal.i clientImpl = com.google.android.gms.games.e.b(googleApiClient, false);
        if (clientImpl == null) {
            return;
        }
        if (clientImpl.isConnected()) {
            clientImpl.a(eventId, amount);
        } else {
            googleApiClient.execute(new eo(this, googleApiClient, eventId, amount));
        }
    }
}
