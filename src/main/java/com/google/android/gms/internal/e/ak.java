/*
 * Task that calls the client's a(task, maxResults, true, false). The third argument is fixed at
 * true and reload at false, the counterpart of aj's false and caller-chosen flag.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ak extends ao {
    private final int a;

    ak(ag playersImpl, GoogleApiClient googleApiClient, int maxResults) {
        super(googleApiClient);
        this.a = maxResults;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, this.a, true, false);
    }
}
