/*
 * Load call with a sort order: doExecute passes itself and the sortOrder int to the games client's
 * a method. j.c(client) uses order 0.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class k extends l {
    private final int a;

    k(j multiplayer, GoogleApiClient googleApiClient, int sortOrder) {
        super(googleApiClient);
        this.a = sortOrder;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, this.a);
    }
}
