// Stand-in for Play Games' LeaderboardBuffer: the leaderboards in the rows of a data holder.
package com.google.android.gms.games.a;

import com.google.android.gms.common.data.DataHolder;

public final class b extends com.google.android.gms.common.data.a<a> {
    public b(DataHolder holder) {
        super(holder);
    }

    @Override
    public a get(int position) {
        return new a(a_4.c("external_leaderboard_id", position, a_4.a(position)));
    }
}
