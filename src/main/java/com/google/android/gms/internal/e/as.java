/*
 * Task that passes a quest id and then a milestone id to the client's b(task, questId,
 * milestoneId). Through ax, a failure becomes an ay with the status and a null quest and
 * milestone.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class as extends ax {
    private final String a;
    private final String b;

    as(aq questsImpl, GoogleApiClient googleApiClient, String questId, String milestoneId) {
        super(googleApiClient);
        this.a = questId;
        this.b = milestoneId;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((com.google.android.gms.games.internal.i) anyClient).b(this, this.a, this.b);
    }
}
