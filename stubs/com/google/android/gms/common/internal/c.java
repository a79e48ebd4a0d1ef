// Stand-in for Play services' ApiExceptionUtil under its short name: the exception for a failed status.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class c {
    public static ApiException a(Status status) {
        return new ApiException(status);
    }
}
