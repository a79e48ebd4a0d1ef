/*
 * Base for ar. createFailedResult pairs the failure status with this task in an aw, whose a()
 * returns null instead of a quest.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class av extends com.google.android.gms.games.e.c {
    av(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new aw(this, status);
    }
}
