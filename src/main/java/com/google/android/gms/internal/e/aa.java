/*
 * Failure result for a z task. It keeps only the status and ignores the callback parameter. b()
 * returns a new f over DataHolder.b(14), a() returns null, and release() does nothing.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class aa implements com.google.android.gms.games.a.j.c {
    private final Status a;

    aa(z playerCallback, Status status) {
        this.a = status;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final com.google.android.gms.games.a.f b() {
        return new com.google.android.gms.games.a.f(DataHolder.b(14));
    }

    @Override
    public final com.google.android.gms.games.a.a a() {
        return null;
    }

    @Override
    public final void release() {
    }
}
