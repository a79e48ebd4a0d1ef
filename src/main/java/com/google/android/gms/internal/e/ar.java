/*
 * Task run for a single quest id. It calls the client's h(task, questId) and, through the av base,
 * reports failure as an aw whose quest is null.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ar extends av {
    private final String a;

    ar(aq questsImpl, GoogleApiClient googleApiClient, String questId) {
        super(googleApiClient);
        this.a = questId;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).h(this, this.a);
    }
}
