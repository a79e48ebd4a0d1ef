/*
 * Reads each field from the holder's row at call time. a() copies the id and name into a
 * GameEntity.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.data.DataHolder;

/** The game in one row of a data holder. */
public final class GameRef implements Game {
    private final DataHolder holder;
    private final int row;

    public GameRef(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }

    @Override
    public Game a() {
        return new GameEntity(this);
    }

    @Override
    public String getApplicationId() {
        return holder.c("external_game_id", row, holder.a(row));
    }

    @Override
    public String getDisplayName() {
        return holder.c("display_name", row, holder.a(row));
    }
}
