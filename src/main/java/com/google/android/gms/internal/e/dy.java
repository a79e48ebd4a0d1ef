/*
 * Reported achievement call: doExecute passes itself as the result holder, together with the id,
 * to the games client's a method. dv.b(client, id) returns its PendingResult.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class dy extends eh {
    private final String a;

    dy(dv achievements, String str, GoogleApiClient googleApiClient, String achievementId) {
        super(str, googleApiClient);
        this.a = achievementId;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, this.a);
    }
}
