package com.google.android.gms.games;

import android.os.Parcelable;

/** A player level: its number and the experience range it spans. */
public final class PlayerLevel {
    public static final Parcelable.Creator<PlayerLevel> CREATOR = new ap();
    private final int levelNumber;
    private final long minXp;
    private final long maxXp;

    PlayerLevel(int levelNumber, long minXp, long maxXp) {
        this.levelNumber = levelNumber;
        this.minXp = minXp;
        this.maxXp = maxXp;
    }
}
