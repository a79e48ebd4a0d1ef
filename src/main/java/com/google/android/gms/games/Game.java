package com.google.android.gms.games;

/** A game; a() gives a copy that no longer reads its data buffer. */
public interface Game {
    Game a();

    String getApplicationId();

    String getDisplayName();
}
