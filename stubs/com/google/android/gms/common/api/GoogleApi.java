// Stand-in for Play services' GoogleApi: a client whose calls run on the API's connected client on the main looper
// and answer through tasks; event listeners are kept by key until unregistered.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.RegisterListenerMethod;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.UnregisterListenerMethod;
import com.google.android.gms.tasks.k;
import com.google.android.gms.tasks.l;

import java.util.HashMap;
import java.util.Map;

public abstract class GoogleApi<O> {
    private final GoogleApiClient client;
    private final Map<ListenerHolder.ListenerKey<?>, UnregisterListenerMethod<?, ?>> registered = new HashMap<>();

    protected GoogleApi(Activity activity, Api<O> api, O options, Settings settings) {
        this((Context) activity, api, options, settings);
    }

    /**
     * The settings are ignored here; in Play services they supply the looper and the mapping from
     * a status to an exception.
     */
    protected GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        client = new GoogleApiClient(api.builder.buildClient(context, options));
    }

    public GoogleApiClient asGoogleApiClient() {
        return client;
    }

    public <T> k<T> doRead(TaskApiCall<?, T> call) {
        l<T> source = new l<>();
        // Runs the call on the main looper without connecting first, unlike Play services, which
        // connects the client on demand before running it.
        client.post(() -> call.run(client.getClient(), source));
        return source.getTask();
    }

    public <T> k<T> doWrite(TaskApiCall<?, T> call) {
        return doRead(call);
    }

    public <L> ListenerHolder<L> registerListener(L listener, String listenerType) {
        return ListenerHolders.createListenerHolder(listener, Looper.getMainLooper(), listenerType);
    }

    public k<Void> doRegisterEventListener(RegisterListenerMethod<?, ?> register, UnregisterListenerMethod<?, ?> unregister) {
        l<Void> source = new l<>();
        client.post(() -> {
            registered.put(unregister.getListenerKey(), unregister);
            register.run(client.getClient(), source);
        });
        return source.getTask();
    }

    public k<Boolean> doUnregisterEventListener(ListenerHolder.ListenerKey<?> key) {
        l<Boolean> source = new l<>();
        client.post(() -> {
            UnregisterListenerMethod<?, ?> unregister = registered.remove(key);
            if (unregister == null) {
                source.a(false);
            } else {
                unregister.run(client.getClient(), source);
            }
        });
        return source.getTask();
    }

    public static class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
