// Stand-in for Play Games' invitation listener type (the older name).
package com.google.android.gms.games.multiplayer;

public interface e {
}
