/*
 * The base for dw. When a call fails, createFailedResult wraps the failure status in an eg, whose
 * buffer comes from DataHolder.b(14) and not from service data.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class ef extends com.google.android.gms.games.e.c {
    ef(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        Result loadAchievementsResult = new eg(this, status);
        return loadAchievementsResult;
    }
}
