/*
 * Task with only a reload flag. When executed it calls the client's a(task, forceReload) and, like
 * the other ao tasks, turns a failure status into an ap.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class an extends ao {
    private final boolean a;

    an(ag playersImpl, GoogleApiClient googleApiClient, boolean forceReload) {
        super(googleApiClient);
        this.a = forceReload;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, this.a);
    }
}
