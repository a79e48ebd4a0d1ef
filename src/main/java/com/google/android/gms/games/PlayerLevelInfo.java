/*
 * Holds one player's experience total, the time of the last level-up, the level reached and the
 * level after it. The constructor sets all four once and nothing changes them afterwards.
 */
package com.google.android.gms.games;

import android.os.Parcelable;

/** A player's experience and the levels it lies between. */
public final class PlayerLevelInfo {
    /**
     * The Parcelable creator is an instance of aq, and it rebuilds a PlayerLevelInfo from a
     * parcel.
     */
    public static final Parcelable.Creator<PlayerLevelInfo> CREATOR = new aq();
    private final long currentXp;
    private final long lastLevelUpTimestamp;
    private final PlayerLevel currentLevel;
    private final PlayerLevel nextLevel;

    PlayerLevelInfo(long currentXp, long lastLevelUpTimestamp, PlayerLevel currentLevel, PlayerLevel nextLevel) {
        this.currentXp = currentXp;
        this.lastLevelUpTimestamp = lastLevelUpTimestamp;
        this.currentLevel = currentLevel;
        this.nextLevel = nextLevel;
    }
}
