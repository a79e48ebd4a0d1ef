/*
 * Unregistration operation for a listener key, which goes to the superclass. Running it calls the
 * client's A method and then always reports true to the listener, without checking any outcome of
 * A.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class ea
        extends com.google.android.gms.games.internal.x<com.google.android.gms.games.multiplayer.e> {

    ea(m unused, ListenerHolder.ListenerKey key) {
        super(key);
    }

    @Override
    protected final void a(i client, l<Boolean> listener) {
        client.A();
        listener.a(Boolean.valueOf(true));
    }
}
