/*
 * Methods split three ways. The two list queries are enqueued as at or au tasks, single-quest
 * operations are run with execute as ar and as tasks, and the rest call the client from games.e.a
 * directly. The listener and notification-style methods use games.e.a(client, false) and do
 * nothing when it returns null, while the Intent methods use the one-argument form.
 */
package com.google.android.gms.internal.e;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class aq implements com.google.android.gms.games.quest.d {
    @Override
    public final PendingResult<com.google.android.gms.games.quest.d.c> a(GoogleApiClient googleApiClient, int[] statuses, int sortOrder, boolean forceReload) {
        return googleApiClient.enqueue(new at(this, googleApiClient, statuses, sortOrder, forceReload));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.quest.d.c> a(GoogleApiClient googleApiClient, boolean forceReload, String... questIds) {
        // questIds arrives as a varargs array, and au stores it as is. Passing no ids gives a
        // zero-length array.
        return googleApiClient.enqueue(new au(this, googleApiClient, forceReload, questIds));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.quest.d.a> a(GoogleApiClient googleApiClient, String questId) {
        return googleApiClient.execute(new ar(this, googleApiClient, questId));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.quest.d.b> a(GoogleApiClient googleApiClient, String questId, String milestoneId) {
        // as carries both ids and uses the ax base, so its failure result is an ay whose quest and
        // milestone are both null.
        return googleApiClient.execute(new as(this, googleApiClient, questId, milestoneId));
    }

    @Override
    public final Intent c(GoogleApiClient googleApiClient, String questId) {
        return com.google.android.gms.games.e.a(googleApiClient).c(questId);
    }

    @Override
    public final void b(GoogleApiClient googleApiClient, String questId) {
        com.google.android.gms.games.internal.i gamesClient = com.google.android.gms.games.e.a(googleApiClient, false);
        if (gamesClient != null) {
            gamesClient.d(questId);
        }
    }

    @Override
    public final void a(GoogleApiClient googleApiClient) {
        com.google.android.gms.games.internal.i gamesClient = com.google.android.gms.games.e.a(googleApiClient, false);
        if (gamesClient != null) {
            gamesClient.E();
        }
    }

    @Override
    public final void a(GoogleApiClient googleApiClient, com.google.android.gms.games.quest.c questListener) {
        com.google.android.gms.games.internal.i gamesClient = com.google.android.gms.games.e.a(googleApiClient, false);
        if (gamesClient != null) {
            // The listener is registered with the GoogleApiClient first, and the handle it returns
            // is passed to the client's e(). If the client lookup returns null, the listener is
            // never registered.
            gamesClient.e(googleApiClient.registerListener(questListener));
        }
    }

    @Override
    public final Intent a(GoogleApiClient googleApiClient, int[] statuses) {
        return com.google.android.gms.games.e.a(googleApiClient).a(statuses);
    }
}
