// Stand-in for Play services' PendingResultUtil under its short name: a() converts a result to the value a task
// carries.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

public class aa {
    public interface a<R extends Result, T> {
        T a(R result);
    }
}
