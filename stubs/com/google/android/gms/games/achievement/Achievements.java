// Stand-in for Play Games' Achievements API types under their readable names.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.Result;

public interface Achievements {
    interface UpdateAchievementResult extends Result {
    }
}
