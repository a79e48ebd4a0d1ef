// Stand-in for Play Games' Quests API under its short name; internal.e.aq implements it.
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface d {
    PendingResult<c> a(GoogleApiClient client, int[] questSelectors, int sortOrder, boolean forceReload);

    PendingResult<c> a(GoogleApiClient client, boolean forceReload, String... questIds);

    PendingResult<a> a(GoogleApiClient client, String questId);

    PendingResult<b> a(GoogleApiClient client, String questId, String milestoneId);

    Intent c(GoogleApiClient client, String questId);

    void b(GoogleApiClient client, String questId);

    void a(GoogleApiClient client);

    void a(GoogleApiClient client, com.google.android.gms.games.quest.c listener);

    Intent a(GoogleApiClient client, int[] questSelectors);

    /** The accept-quest result. */
    interface a extends Result {
        Quest a();
    }

    /** The claim-milestone result. */
    interface b extends Result {
        Milestone a();

        Quest b();
    }

    /** The load-quests result. */
    interface c extends Releasable, Result {
        com.google.android.gms.games.quest.b a();
    }
}
