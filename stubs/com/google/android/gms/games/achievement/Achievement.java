// Stand-in for Play Games' Achievement: its id, its state (0 unlocked, 1 revealed, 2 hidden) and its steps.
package com.google.android.gms.games.achievement;

public final class Achievement {
    private final String achievementId;
    private final int state;
    private final int currentSteps;

    Achievement(String achievementId, int state, int currentSteps) {
        this.achievementId = achievementId;
        this.state = state;
        this.currentSteps = currentSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getState() {
        return state;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }
}
