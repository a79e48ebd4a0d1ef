/*
 * Implements the games j interface. a(client) reads a Game straight from the games client, while
 * b(client) queues an f call with enqueue. If that call fails, its result is an h.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Game;

public final class e implements com.google.android.gms.games.j {
    @Override
    public final Game a(GoogleApiClient googleApiClient) {
        return com.google.android.gms.games.e.a(googleApiClient).u();
    }

    @Override
    public final PendingResult<com.google.android.gms.games.j.a> b(GoogleApiClient googleApiClient) {
        return googleApiClient.enqueue(new f(this, googleApiClient));
    }
}
