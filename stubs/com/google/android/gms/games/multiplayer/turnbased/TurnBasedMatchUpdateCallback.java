// Stand-in for Play Games' TurnBasedMatchUpdateCallback type.
package com.google.android.gms.games.multiplayer.turnbased;

public interface TurnBasedMatchUpdateCallback {
}
