/*
 * Shared base of at and au. When a call fails, createFailedResult returns a ba holding the status,
 * whose a() derives its data holder from that status code.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class az extends com.google.android.gms.games.e.c {
    az(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new ba(this, status);
    }
}
