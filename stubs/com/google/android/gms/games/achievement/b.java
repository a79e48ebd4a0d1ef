// Stand-in for Play Games' Achievements API under its short name; internal.e.dv implements it.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface b {
    Intent a(GoogleApiClient client);

    PendingResult<a> a(GoogleApiClient client, boolean forceReload);

    void a(GoogleApiClient client, String achievementId);

    void a(GoogleApiClient client, String achievementId, int numSteps);

    PendingResult<b_2> b(GoogleApiClient client, String achievementId);

    PendingResult<b_2> b(GoogleApiClient client, String achievementId, int numSteps);

    void c(GoogleApiClient client, String achievementId);

    void c(GoogleApiClient client, String achievementId, int numSteps);

    PendingResult<b_2> d(GoogleApiClient client, String achievementId);

    PendingResult<b_2> d(GoogleApiClient client, String achievementId, int numSteps);

    /** The load-achievements result. */
    interface a extends Releasable, Result {
        com.google.android.gms.games.achievement.a a();
    }

    /** The update-achievement result: the achievement's id. */
    interface b_2 extends Achievements.UpdateAchievementResult {
        String a();
    }
}
