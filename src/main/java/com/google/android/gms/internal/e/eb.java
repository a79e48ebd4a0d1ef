/*
 * Unreported stepped call: doExecute sends the id and step count to the games client's a method
 * with a null holder. It is built by dv's void a(client, id, steps).
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class eb extends eh {
    private final String a;
    private final int b;

    eb(dv achievements, String str, GoogleApiClient googleApiClient, String achievementId, int steps) {
        super(str, googleApiClient);
        this.a = achievementId;
        this.b = steps;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(null, this.a, this.b);
    }
}
