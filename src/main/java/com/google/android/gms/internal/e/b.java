/*
 * Failure result that ignores the ep argument and keeps only the status. a() returns a new event.a
 * over DataHolder.b(14) on each call, and release() does nothing.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class b implements com.google.android.gms.games.event.b.a {
    private final Status a;

    b(ep eventsBaseCall, Status status) {
        this.a = status;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final com.google.android.gms.games.event.a a() {
        return new com.google.android.gms.games.event.a(DataHolder.b(14));
    }

    @Override
    public final void release() {
    }
}
