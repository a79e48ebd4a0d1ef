/*
 * Achievement load call: doExecute casts the client to the games client and passes itself and
 * forceReload to it. Failures become ef's eg result.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class dw extends ef {
    private final boolean a;

    dw(dv achievements, GoogleApiClient googleApiClient, boolean forceReload) {
        super(googleApiClient);
        this.a = forceReload;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).c(this, this.a);
    }
}
