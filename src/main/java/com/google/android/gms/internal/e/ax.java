/*
 * Base for as. A failed call yields an ay built from this task and the status, so the caller still
 * gets a result with a status to check.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class ax extends com.google.android.gms.games.e.c {
    ax(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new ay(this, status);
    }
}
