/*
 * The failure result for dw. getStatus returns the status handed over by ef, a() builds a new
 * achievement.a from DataHolder.b(14) on every call, and release does nothing.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class eg implements com.google.android.gms.games.achievement.b.a {
    private final Status a;

    eg(ef call, Status status) {
        this.a = status;
    }

    @Override
    public final com.google.android.gms.games.achievement.a a() {
        return new com.google.android.gms.games.achievement.a(DataHolder.b(14));
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final void release() {
    }
}
