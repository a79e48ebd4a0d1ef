/*
 * List task that forwards the status filter array, sort order and reload flag unchanged to the
 * client's a(task, statuses, sortOrder, forceReload). The az base turns a failure into a ba whose
 * data holder comes from the failure's status code.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class at extends az {
    private final int[] a;
    private final int b;
    private final boolean c;

    at(aq questsImpl, GoogleApiClient googleApiClient, int[] statuses, int sortOrder, boolean forceReload) {
        super(googleApiClient);
        this.a = statuses;
        this.b = sortOrder;
        this.c = forceReload;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).a(this, this.a, this.b, this.c);
    }
}
