// Stand-in for Play Games' ApiExceptionFactory: the exception for a failed status and its result.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public interface ApiExceptionFactory {
    ApiException create(Status status, Object result);
}
