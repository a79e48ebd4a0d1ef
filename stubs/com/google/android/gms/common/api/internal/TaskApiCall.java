// Stand-in for Play services' TaskApiCall: a call made on the connected client that completes a task source.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.l;

public abstract class TaskApiCall<A extends Api.AnyClient, T> {
    protected abstract void doExecute(A client, l<T> source);

    @SuppressWarnings("unchecked")
    public final void run(Api.AnyClient client, l<T> source) {
        doExecute((A) client, source);
    }
}
