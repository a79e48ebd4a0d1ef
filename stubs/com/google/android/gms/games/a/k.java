// Stand-in for Play Games' ScoreSubmissionData: the submitted score, read from its data holder's first row.
package com.google.android.gms.games.a;

import com.google.android.gms.common.data.DataHolder;

public final class k {
    private final DataHolder holder;

    public k(DataHolder holder) {
        this.holder = holder;
    }

    /** Whether the submitted score became the player's best. */
    public boolean isNewBest() {
        return holder.d() > 0 && holder.b("new_best", 0, holder.a(0)) != 0;
    }
}
