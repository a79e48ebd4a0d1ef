/*
 * Fixed e.b result that carries only a Status. a() always returns null, and the constructor does
 * not store its task argument.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;

final class dn implements e.b {
    private final Status a;

    dn(e.e_2 task, Status status) {
        this.a = status;
    }

    @Override
    public final String a() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }
}
