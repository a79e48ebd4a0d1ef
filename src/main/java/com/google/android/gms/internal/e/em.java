/*
 * Load call for specific events: doExecute passes itself, forceReload and the id array, stored as
 * given, to the games client's a method. Failures become ep's result.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class em extends ep {
    private final String[] b;
    private final boolean a;

    em(el events, GoogleApiClient googleApiClient, boolean forceReload, String[] eventIds) {
        super(googleApiClient);
        this.a = forceReload;
        this.b = eventIds;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, this.a, this.b);
    }
}
