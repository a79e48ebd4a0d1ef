// Stand-in for Play Games' Quest: a quest's id.
package com.google.android.gms.games.quest;

public final class Quest {
    private final String questId;

    Quest(String questId) {
        this.questId = questId;
    }

    public String getQuestId() {
        return questId;
    }
}
