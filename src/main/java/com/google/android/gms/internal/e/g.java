/*
 * The base for f. On failure, createFailedResult wraps the status in an h, whose GameBuffer comes
 * from DataHolder.b(14).
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class g extends com.google.android.gms.games.e.c {
    g(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        Result loadCurrentGameResult = new h(this, status);
        return loadCurrentGameResult;
    }
}
