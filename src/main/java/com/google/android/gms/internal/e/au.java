/*
 * List task that passes the reload flag and then the quest id array to the client's b(task,
 * forceReload, questIds). Failures become a ba through the shared az base.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class au extends az {
    private final boolean a;
    private final String[] b;

    au(aq questsImpl, GoogleApiClient googleApiClient, boolean forceReload, String[] questIds) {
        super(googleApiClient);
        this.a = forceReload;
        this.b = questIds;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).b(this, this.a, this.b);
    }
}
