/*
 * Unreported achievement call: doExecute sends only the id to the games client's a method with a
 * null result holder. dv's void a(client, id) discards the PendingResult that execute returns.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class dx extends eh {
    private final String a;

    dx(dv achievements, String str, GoogleApiClient googleApiClient, String achievementId) {
        super(str, googleApiClient);
        this.a = achievementId;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a((BaseImplementation.ResultHolder) null, this.a);
    }
}
