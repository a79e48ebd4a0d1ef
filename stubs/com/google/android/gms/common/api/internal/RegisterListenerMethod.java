// Stand-in for Play services' RegisterListenerMethod: registers a listener holder with the connected client.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.l;

public abstract class RegisterListenerMethod<A extends Api.AnyClient, L> {
    /** The subclass hands the holder to the client itself. */
    protected RegisterListenerMethod(ListenerHolder<L> holder) {
    }

    protected abstract void a(A client, l<Void> source);

    @SuppressWarnings("unchecked")
    public final void run(Api.AnyClient client, l<Void> source) {
        a((A) client, source);
    }
}
