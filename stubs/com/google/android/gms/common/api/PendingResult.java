// Stand-in for Play services' PendingResult: a result that arrives later; the callback gets it once set.
package com.google.android.gms.common.api;

import java.util.function.Consumer;

public interface PendingResult<R extends Result> {
    void setResultCallback(Consumer<? super R> callback);
}
