/*
 * Failure result for az tasks. Unlike the other failure results here, a() passes the status's own
 * code to DataHolder.b rather than 14, so a status code of 7 gives a new quest.b over
 * DataHolder.b(7). release() does nothing.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class ba implements com.google.android.gms.games.quest.d.c {
    private final Status a;

    ba(az questsTask, Status status) {
        this.a = status;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final com.google.android.gms.games.quest.b a() {
        return new com.google.android.gms.games.quest.b(DataHolder.b(this.a.getStatusCode()));
    }

    @Override
    public final void release() {
    }
}
