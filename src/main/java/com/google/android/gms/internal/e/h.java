/*
 * The failure result for the current-game load. getStatus returns the status handed over by g, a()
 * builds a new GameBuffer on every call, and release does nothing.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class h implements com.google.android.gms.games.j.a {
    private final Status a;

    h(g call, Status status) {
        this.a = status;
    }

    @Override
    public final com.google.android.gms.games.GameBuffer a() {
        return new com.google.android.gms.games.GameBuffer(DataHolder.b(14));
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final void release() {
    }
}
