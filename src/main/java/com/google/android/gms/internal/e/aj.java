/*
 * Task that forwards maxResults and forceReload to the client's a(task, count, flag, reload) with
 * the third argument fixed at false, unlike ak, which fixes it at true and never reloads.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class aj extends ao {
    private final int a;
    private final boolean b;

    aj(ag playersImpl, GoogleApiClient googleApiClient, int maxResults, boolean forceReload) {
        super(googleApiClient);
        this.a = maxResults;
        this.b = forceReload;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, this.a, false, this.b);
    }
}
