/*
 * Converts a Result by casting it to multiplayer c.a and returning its a() value. A null result
 * yields null, and any other type fails the cast.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;

final class z implements com.google.android.gms.common.internal.aa.a {
    z() {
    }

    @Override
    public final Object a(Result result) {
        com.google.android.gms.games.multiplayer.c.a typedResult = (com.google.android.gms.games.multiplayer.c.a) result;
        Object value;
        if (typedResult == null) {
            value = null;
        } else {
            value = typedResult.a();
        }
        return value;
    }
}
