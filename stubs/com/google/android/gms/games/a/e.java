// Stand-in for Play Games' LeaderboardScore: a player's score and its tag.
package com.google.android.gms.games.a;

public final class e {
    private final String playerId;
    private final long rawScore;
    private final String scoreTag;

    e(String playerId, long rawScore, String scoreTag) {
        this.playerId = playerId;
        this.rawScore = rawScore;
        this.scoreTag = scoreTag;
    }

    public String getPlayerId() {
        return playerId;
    }

    public long getRawScore() {
        return rawScore;
    }

    public String getScoreTag() {
        return scoreTag;
    }
}
