/*
 * Looks up the client through games.e.a(client, false) and calls its e(flags). When that lookup
 * returns null, the call is skipped. The one-argument form passes a flags value of 63.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;

public final class af implements com.google.android.gms.games.o {
    @Override
    public final void a(GoogleApiClient googleApiClient) {
        a(googleApiClient, 63);
    }

    @Override
    public final void a(GoogleApiClient googleApiClient, int flags) {
        com.google.android.gms.games.internal.i gamesClient = com.google.android.gms.games.e.a(googleApiClient, false);
        if (gamesClient != null) {
            gamesClient.e(flags);
        }
    }
}
