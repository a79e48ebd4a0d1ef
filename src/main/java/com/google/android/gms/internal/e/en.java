/*
 * Load call for all events: doExecute passes itself and forceReload to the games client's d
 * method. Failures become ep's result.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class en extends ep {
    private final boolean a;

    en(el events, GoogleApiClient googleApiClient, boolean forceReload) {
        super(googleApiClient);
        this.a = forceReload;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).d(this, this.a);
    }
}
