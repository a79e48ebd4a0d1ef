/*
 * Failure result built by ac. It keeps only the status and ignores the task argument. a() hands
 * out a new k over DataHolder.b(14) on each call, and release() does nothing.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class ad implements com.google.android.gms.games.a.j.d {
    private final Status a;

    ad(ac resultCallTask, Status status) {
        this.a = status;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final com.google.android.gms.games.a.k a() {
        return new com.google.android.gms.games.a.k(DataHolder.b(14));
    }

    @Override
    public final void release() {
    }
}
