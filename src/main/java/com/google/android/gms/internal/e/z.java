package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Base of the leaderboard score loads; a failed load yields an aa holding only the status. */
@SuppressWarnings("rawtypes")
public abstract class z extends com.google.android.gms.games.e.c {
    protected z(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new aa(this, status);
    }
}
