// Stand-in for Play Games' listener removal on the games client.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.UnregisterListenerMethod;

public abstract class x<L> extends UnregisterListenerMethod<i, L> {
    protected x(ListenerHolder.ListenerKey<L> key) {
        super(key);
    }
}
