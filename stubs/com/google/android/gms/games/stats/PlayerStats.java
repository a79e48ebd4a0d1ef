// Stand-in for Play Games' PlayerStats; a() gives its frozen copy.
package com.google.android.gms.games.stats;

public interface PlayerStats {
    PlayerStats a();
}
