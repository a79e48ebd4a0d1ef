/*
 * Task that sends the fixed string "played_with", maxResults, false and the caller's forceReload
 * to the client's five-argument a(). am makes the same call with true and no reload.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class al extends ao {
    private final int a;
    private final boolean b;

    al(ag playersImpl, GoogleApiClient googleApiClient, int maxResults, boolean forceReload) {
        super(googleApiClient);
        this.a = maxResults;
        this.b = forceReload;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, "played_with", this.a, false, this.b);
    }
}
