/*
 * Implements the games achievement interface over a GoogleApiClient. The Intent getter reads
 * straight from the games client, and the load call is queued with enqueue as a dw. Each
 * per-achievement call wraps the id, and the step count where given, in an eh subclass that is run
 * with execute. The void variants build calls whose doExecute passes a null result holder, and
 * they discard the PendingResult. The b and d variants return the PendingResult and pass the call
 * itself to the games client.
 */
package com.google.android.gms.internal.e;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class dv implements com.google.android.gms.games.achievement.b {
    @Override
    public final Intent a(GoogleApiClient googleApiClient) {
        return com.google.android.gms.games.e.a(googleApiClient).x();
    }

    @Override
    public final PendingResult<com.google.android.gms.games.achievement.b.a> a(GoogleApiClient googleApiClient, boolean forceReload) {
        // dw carries forceReload, and if it fails, its result is an eg.
        return googleApiClient.enqueue(new dw(this, googleApiClient, forceReload));
    }

    @Override
    public final void a(GoogleApiClient googleApiClient, String achievementId) {
        // The id is passed twice: once to eh's field a, which a failed ei result reads back, and
        // once to dx's own field, which is sent to the games client.
        googleApiClient.execute(new dx(this, achievementId, googleApiClient, achievementId));
    }

    @Override
    public final void a(GoogleApiClient googleApiClient, String achievementId, int steps) {
        googleApiClient.execute(new eb(this, achievementId, googleApiClient, achievementId, steps));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.achievement.b.b_2> b(GoogleApiClient googleApiClient, String achievementId) {
        return googleApiClient.execute(new dy(this, achievementId, googleApiClient, achievementId));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.achievement.b.b_2> b(GoogleApiClient googleApiClient, String achievementId, int steps) {
        return googleApiClient.execute(new ec(this, achievementId, googleApiClient, achievementId, steps));
    }

    @Override
    public final void c(GoogleApiClient googleApiClient, String achievementId) {
        googleApiClient.execute(new dz(this, achievementId, googleApiClient, achievementId));
    }

    @Override
    public final void c(GoogleApiClient googleApiClient, String achievementId, int steps) {
        googleApiClient.execute(new ed(this, achievementId, googleApiClient, achievementId, steps));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.achievement.b.b_2> d(GoogleApiClient googleApiClient, String achievementId) {
        return googleApiClient.execute(new ea(this, achievementId, googleApiClient, achievementId));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.achievement.b.b_2> d(GoogleApiClient googleApiClient, String achievementId, int steps) {
        return googleApiClient.execute(new ee(this, achievementId, googleApiClient, achievementId, steps));
    }
}
