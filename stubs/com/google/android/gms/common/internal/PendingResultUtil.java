// Stand-in for Play services' PendingResultUtil: its ResultConverter is the same converter as aa.a under the
// readable name.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

public class PendingResultUtil {
    public interface ResultConverter<R extends Result, T> extends aa.a<R, T> {
        T convert(R result);

        @Override
        default T a(R result) {
            return convert(result);
        }
    }
}
