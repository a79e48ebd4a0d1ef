// Stand-in for Play services' UnregisterListenerMethod: removes the listener registered under a key.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.l;

public abstract class UnregisterListenerMethod<A extends Api.AnyClient, L> {
    private final ListenerHolder.ListenerKey<L> key;

    protected UnregisterListenerMethod(ListenerHolder.ListenerKey<L> key) {
        this.key = key;
    }

    public ListenerHolder.ListenerKey<L> getListenerKey() {
        return key;
    }

    protected abstract void a(A client, l<Boolean> source);

    @SuppressWarnings("unchecked")
    public final void run(Api.AnyClient client, l<Boolean> source) {
        a((A) client, source);
    }
}
