// Stand-in for Play services' ApiExceptionUtil: the same as c.a under the readable name.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ApiExceptionUtil {
    public static ApiException fromStatus(Status status) {
        return c.a(status);
    }
}
