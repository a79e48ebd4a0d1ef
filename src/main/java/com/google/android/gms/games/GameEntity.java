/*
 * A snapshot of a game that keeps only the application id and display name. They are copied from
 * another Game or taken from the long constructor, which drops its other arguments.
 */
package com.google.android.gms.games;

import android.net.Uri;

/** A game held in memory. Of the parcelled fields only the application id and the name are read by anything. */
public final class GameEntity implements Game {
    private final String applicationId;
    private final String displayName;

    /**
     * Reads both values once, so later reads never go back to the source game.
     */
    GameEntity(Game game) {
        this.applicationId = game.getApplicationId();
        this.displayName = game.getDisplayName();
    }

    GameEntity(String applicationId, String displayName, String field3, String field4, String field5, String field6,
            Uri field7, Uri field8, Uri field9, boolean field10, boolean field11, String field12, int field13,
            int field14, int field15, boolean field16, boolean field17, String field18, String field19,
            String field20, boolean field21, boolean field22, boolean field23, String field24, boolean field25) {
        this.applicationId = applicationId;
        this.displayName = displayName;
    }

    @Override
    public Game a() {
        // Already a snapshot, so a() returns this object rather than another copy.
        return this;
    }

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
