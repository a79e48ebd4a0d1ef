// Stand-in for Play Games' Leaderboard: a leaderboard's id.
package com.google.android.gms.games.a;

public final class a {
    private final String leaderboardId;

    a(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    /** The leaderboard never changes, so it is its own frozen copy. */
    public a freeze() {
        return this;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }
}
