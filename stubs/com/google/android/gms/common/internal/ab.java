// Stand-in for Play services' argument checks: a() checks a reference is not null, b() checks a state.
package com.google.android.gms.common.internal;

public final class ab {
    /** The reference, or a NullPointerException with the message when it is null. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** An IllegalStateException with the message when the state is false. */
    public static void b(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
