/*
 * The failure result for an eh call. a() returns the id kept on the call that failed, and
 * getStatus returns the failure status.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;

final class ei implements com.google.android.gms.games.achievement.b.b_2 {
    private final eh b;
    private final Status a;

    ei(eh achievementIdCall, Status status) {
        this.b = achievementIdCall;
        this.a = status;
    }

    @Override
    public final String a() {
        return this.b.a;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }
}
