/*
 * Failure result for ax tasks. Only the status is kept and the task argument is ignored, and both
 * b() and a() return null, so neither a quest nor a milestone is available.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

final class ay implements com.google.android.gms.games.quest.d.b {
    private final Status a;

    ay(ax milestoneTask, Status status) {
        this.a = status;
    }

    @Override
    public final Quest b() {
        return null;
    }

    @Override
    public final Milestone a() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }
}
