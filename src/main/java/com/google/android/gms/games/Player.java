package com.google.android.gms.games;

/** A player; a() gives a copy that no longer reads its data buffer. */
public interface Player {
    Player a();

    String getPlayerId();

    String getDisplayName();
}
