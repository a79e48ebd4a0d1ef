// Stand-in for Play services' TaskUtil: completes a task source with the result, or with an ApiException on failure.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.l;

public class TaskUtil {
    public static <T> void setResultOrApiException(Status status, T result, l<T> source) {
        if (status.isSuccess()) {
            source.a(result);
        } else {
            source.b(new ApiException(status));
        }
    }
}
