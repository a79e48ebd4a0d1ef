/*
 * Shared base of the ag tasks ah through an. When a call fails, createFailedResult wraps the
 * status in an ap, so callers still receive a t.a result.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class ao extends com.google.android.gms.games.e.c {
    ao(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new ap(this, status);
    }
}
