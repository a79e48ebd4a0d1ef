/*
 * Reads one player's fields from a fixed row of a DataHolder. Each getter asks the holder again on
 * every call, and a() builds a standalone PlayerEntity from this view.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.data.DataHolder;

/** The player in one row of a data holder. */
public final class PlayerRef implements Player {
    private final DataHolder holder;
    private final int row;

    public PlayerRef(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }

    @Override
    public Player a() {
        return new PlayerEntity(this);
    }

    @Override
    public String getPlayerId() {
        return holder.c("external_player_id", row, holder.a(row));
    }

    @Override
    public String getDisplayName() {
        return holder.c("profile_name", row, holder.a(row));
    }
}
