// Stand-in for Play services' ListenerHolders: makes listener holders and the keys that find them.
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public class ListenerHolders {
    public static <L> ListenerHolder<L> createListenerHolder(L listener, Looper looper, String listenerType) {
        return new ListenerHolder<>(looper, listener, listenerType);
    }

    public static <L> ListenerHolder.ListenerKey<L> createListenerKey(L listener, String listenerType) {
        return new ListenerHolder.ListenerKey<>(listener, listenerType);
    }
}
