/*
 * The base for k. On failure, createFailedResult wraps the status in an m, whose buffer comes from
 * DataHolder.b(14).
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class l extends com.google.android.gms.games.e.c {
    l(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        Result loadInvitationsResult = new m(this, status);
        return loadInvitationsResult;
    }
}
