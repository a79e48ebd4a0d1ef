// Stand-in for Play Games' achievement buffer: the achievements in the rows of a data holder.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataHolder;

public final class a extends com.google.android.gms.common.data.a<Achievement> {
    public a(DataHolder holder) {
        super(holder);
    }

    @Override
    public Achievement get(int position) {
        int window = a_4.a(position);
        return new Achievement(a_4.c("external_achievement_id", position, window),
                a_4.b("state", position, window), a_4.b("current_steps", position, window));
    }
}
