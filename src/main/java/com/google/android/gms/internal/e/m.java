/*
 * The failure result for k's load. getStatus returns the status handed over by l, a() builds a new
 * multiplayer.a from DataHolder.b(14) on every call, and release does nothing.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class m implements com.google.android.gms.games.multiplayer.c.a {
    private final Status a;

    m(l call, Status status) {
        this.a = status;
    }

    @Override
    public final com.google.android.gms.games.multiplayer.a a() {
        return new com.google.android.gms.games.multiplayer.a(DataHolder.b(14));
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final void release() {
    }
}
