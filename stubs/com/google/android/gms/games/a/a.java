// Stand-in for Play Games' Leaderboard: a leaderboard's id.
package com.google.android.gms.games.a;

public final class a {
    private final String leaderboardId;

    a(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }
}
