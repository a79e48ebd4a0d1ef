/*
 * The increment call that el uses when the games client is not connected. doExecute sends the
 * event id and amount to the games client without a result holder.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class eo extends c {
    private final String a;
    private final int b;

    eo(el events, GoogleApiClient googleApiClient, String eventId, int amount) {
        super(googleApiClient);
        this.a = eventId;
        this.b = amount;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this.a, this.b);
    }
}
