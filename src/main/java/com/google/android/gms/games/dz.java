/*
 * Registration operation for multiplayer.e listeners. The constructor gives its first holder to
 * the superclass and stores the second. When run, the operation hands the stored holder to the
 * client's a method, then passes null to the listener. The m argument is ignored.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class dz
        extends com.google.android.gms.games.internal.w<com.google.android.gms.games.multiplayer.e> {
    private final ListenerHolder a;

    dz(m unused, ListenerHolder listener, ListenerHolder holderToRegister) {
        super(listener);
        this.a = holderToRegister;
    }

    @Override
    protected final void a(i client, l<Void> listener) {
        client.a(this.a);
        listener.a(null);
    }
}
