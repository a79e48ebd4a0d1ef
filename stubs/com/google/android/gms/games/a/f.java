// Stand-in for Play Games' LeaderboardScoreBuffer: the scores in the rows of a data holder.
package com.google.android.gms.games.a;

import com.google.android.gms.common.data.DataHolder;

public final class f extends com.google.android.gms.common.data.a<e> {
    public f(DataHolder holder) {
        super(holder);
    }

    @Override
    public e get(int position) {
        int window = a_4.a(position);
        return new e(a_4.c("external_player_id", position, window), a_4.getLong("raw_score", position),
                a_4.c("score_tag", position, window));
    }
}
