/*
 * The base for calls on one achievement. It keeps the id in the package field a so that a failure
 * result can still report it. createFailedResult wraps this call and the status in an ei.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class eh extends com.google.android.gms.games.e.c {
    final String a;

    public eh(String achievementId, GoogleApiClient googleApiClient) {
        super(googleApiClient);
        this.a = achievementId;
    }

    @Override
    public Result createFailedResult(Status status) {
        Result achievementIdResult = new ei(this, status);
        return achievementIdResult;
    }
}
