/*
 * Task that casts the client to games.internal.i and calls a(task, query, false), passing itself
 * as the first argument, so this search never forces a reload.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ah extends ao {
    private final String a;

    ah(ag playersImpl, GoogleApiClient googleApiClient, String query) {
        super(googleApiClient);
        this.a = query;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, this.a, false);
    }
}
