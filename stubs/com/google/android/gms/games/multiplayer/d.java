// Stand-in for Play Games' Participatable marker type.
package com.google.android.gms.games.multiplayer;

public interface d {
}
