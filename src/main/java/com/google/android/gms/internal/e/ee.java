/*
 * Reported stepped call: doExecute passes itself, the id and the step count to the games client's
 * b method. dv.d(client, id, steps) returns its PendingResult.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ee extends eh {
    private final String a;
    private final int b;

    ee(dv achievements, String str, GoogleApiClient googleApiClient, String achievementId, int steps) {
        super(str, googleApiClient);
        this.a = achievementId;
        this.b = steps;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).b(this, this.a, this.b);
    }
}
