/*
 * Cleanup hook that casts the result to j.a and releases its buffer when one is present. A result
 * whose a() returns null is left untouched.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

import com.google.android.gms.games.internal.u;

final class dx implements u {
    @Override
    public final void a(@NonNull Object result) {
        j.a releasable = (j.a)result;
        if (releasable.a() != null) {
            releasable.a().release();
        }
    }
}
