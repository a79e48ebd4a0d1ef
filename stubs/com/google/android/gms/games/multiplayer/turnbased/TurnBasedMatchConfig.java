// Stand-in for Play Games' TurnBasedMatchConfig: the players invited to a new match.
package com.google.android.gms.games.multiplayer.turnbased;

import java.util.Arrays;
import java.util.List;

public final class TurnBasedMatchConfig {
    private final List<String> invitedPlayerIds;

    public TurnBasedMatchConfig(String... invitedPlayerIds) {
        this.invitedPlayerIds = Arrays.asList(invitedPlayerIds);
    }

    public List<String> getInvitedPlayerIds() {
        return invitedPlayerIds;
    }
}
