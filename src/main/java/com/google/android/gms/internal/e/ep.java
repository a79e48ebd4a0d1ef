/*
 * The base for em and en. On failure, createFailedResult passes this call and the failure status
 * to new b(...) and returns that as the result.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class ep extends com.google.android.gms.games.e.c {
    ep(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        Result eventsResult = new b(this, status);
        return eventsResult;
    }
}
