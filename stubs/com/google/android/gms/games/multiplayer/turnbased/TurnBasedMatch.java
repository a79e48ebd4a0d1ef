// Stand-in for Play Games' TurnBasedMatch: a match's id, its data, whose turn is pending and its version.
package com.google.android.gms.games.multiplayer.turnbased;

public final class TurnBasedMatch {
    private final String matchId;
    private final byte[] data;
    private final String pendingParticipantId;
    private final int version;

    public TurnBasedMatch(String matchId, byte[] data, String pendingParticipantId, int version) {
        this.matchId = matchId;
        this.data = data;
        this.pendingParticipantId = pendingParticipantId;
        this.version = version;
    }

    /** The match is held in memory and never changes, so it is its own frozen copy. */
    public TurnBasedMatch freeze() {
        return this;
    }

    public String getMatchId() {
        return matchId;
    }

    public byte[] getData() {
        return data;
    }

    public String getPendingParticipantId() {
        return pendingParticipantId;
    }

    public int getVersion() {
        return version;
    }
}
