package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Base of the games calls that answer only a status; a failed call answers that status. */
@SuppressWarnings("rawtypes")
abstract class c extends com.google.android.gms.games.e.c {
    c(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return status;
    }
}
