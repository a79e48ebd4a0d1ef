package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;

/** Play Games status codes. */
public final class i {
    private i() {
    }

    public static Status a(int statusCode) {
        return new Status(statusCode);
    }

    /** The client-side code of a code the games service answers: the service answers them unchanged. */
    public static int c(int statusCode) {
        return statusCode;
    }
}
