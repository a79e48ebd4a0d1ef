/*
 * Failure result for av tasks. It holds only the status and ignores the task argument, and a()
 * always returns null, so callers must check the status before using the quest.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Quest;

final class aw implements com.google.android.gms.games.quest.d.a {
    private final Status a;

    aw(av questTask, Status status) {
        this.a = status;
    }

    @Override
    public final Quest a() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }
}
