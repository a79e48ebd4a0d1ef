/*
 * The reported counterpart of dz: doExecute passes itself as the result holder, together with the
 * id, to the games client's b method. dv.d(client, id) returns its PendingResult.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ea extends eh {
    private final String a;

    ea(dv achievements, String str, GoogleApiClient googleApiClient, String achievementId) {
        super(str, googleApiClient);
        this.a = achievementId;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).b(this, this.a);
    }
}
