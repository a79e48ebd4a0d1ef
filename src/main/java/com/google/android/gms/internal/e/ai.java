/*
 * Makes the same search call as ah but passes the stored forceReload flag instead of false. The
 * task passes itself first to i.a(task, query, forceReload).
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ai extends ao {
    private final String a;
    private final boolean b;

    ai(ag playersImpl, GoogleApiClient googleApiClient, String query, boolean forceReload) {
        super(googleApiClient);
        this.a = query;
        this.b = forceReload;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, this.a, this.b);
    }
}
