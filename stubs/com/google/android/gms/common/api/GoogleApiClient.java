// Stand-in for Play services' GoogleApiClient: runs the old API's calls on the connected client on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;

public class GoogleApiClient {
    private final Api.AnyClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    GoogleApiClient(Api.AnyClient client) {
        this.client = client;
    }

    public Api.AnyClient getClient() {
        return client;
    }

    void post(Runnable work) {
        handler.post(work);
    }

    public <T extends BaseImplementation.ApiMethodImpl> T enqueue(T call) {
        post(() -> call.run(client));
        return call;
    }

    /**
     * Only queues the call; Play services' execute throws when the client is not connected.
     */
    public <T extends BaseImplementation.ApiMethodImpl> T execute(T call) {
        return enqueue(call);
    }

    public <L> ListenerHolder<L> registerListener(L listener) {
        return ListenerHolders.createListenerHolder(listener, Looper.getMainLooper(), "NO_TYPE");
    }
}
