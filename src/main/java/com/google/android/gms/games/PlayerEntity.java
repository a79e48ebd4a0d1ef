/*
 * A snapshot of a player that keeps only the player id and display name. They are copied from
 * another Player or taken from the long constructor, which ignores its other arguments.
 */
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.games.internal.player.zzb;

/** A player held in memory. Of the parcelled fields only the id and the name are read by anything. */
public final class PlayerEntity implements Player {
    private final String playerId;
    private final String displayName;

    /**
     * Copies both strings once, so later reads never go back to the source player.
     */
    public PlayerEntity(Player player) {
        this.playerId = player.getPlayerId();
        this.displayName = player.getDisplayName();
    }

    PlayerEntity(String playerId, String displayName, Uri field3, Uri field4, long field5, int field6, long field7,
            String field8, String field9, String field14, zzb field15, PlayerLevelInfo field16, boolean field18,
            boolean field19, String field20, String field21, Uri field22, String field23, Uri field24, String field25,
            int field26, long field27, boolean field28) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    @Override
    public Player a() {
        // Already a snapshot, so a() returns this object instead of building another copy.
        return this;
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
