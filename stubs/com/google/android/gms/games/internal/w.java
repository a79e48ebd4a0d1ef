// Stand-in for Play Games' listener registration on the games client.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegisterListenerMethod;

public abstract class w<L> extends RegisterListenerMethod<i, L> {
    protected w(ListenerHolder<L> holder) {
        super(holder);
    }
}
