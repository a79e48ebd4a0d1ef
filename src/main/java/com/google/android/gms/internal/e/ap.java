/*
 * Failure result for ao tasks that keeps only the status and ignores the task argument. a() builds
 * a new r over DataHolder.b(14) on every call, and release() does nothing.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class ap implements com.google.android.gms.games.t.a {
    private final Status a;

    ap(ao playerTask, Status status) {
        this.a = status;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final com.google.android.gms.games.r a() {
        return new com.google.android.gms.games.r(DataHolder.b(14));
    }

    @Override
    public final void release() {
    }
}
