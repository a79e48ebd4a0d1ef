/*
 * Abstract base for tasks run on a GoogleApiClient. When a call fails, createFailedResult wraps
 * the status in an ad and passes this task along.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class ac extends com.google.android.gms.games.e.c {
    protected ac(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new ad(this, status);
    }
}
