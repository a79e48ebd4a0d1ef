package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.games.internal.m;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.Task;

/** The achievements client: the achievements screen, loading them, and unlocking one. */
public class a_2 extends ek {
    a_2(@NonNull Activity activity, @NonNull e.a options) {
        super(activity, options);
    }

    a_2(@NonNull Context context, @NonNull e.a options) {
        super(context, options);
    }

    public Task<Intent> a() {
        return doRead(new y(this));
    }

    public Task<b<com.google.android.gms.games.achievement.a>> a(boolean forceReload) {
        return m.c(e.Achievements.a(asGoogleApiClient(), forceReload), new az());
    }

    public void a(@NonNull String achievementId) {
        e.Achievements.a(asGoogleApiClient(), achievementId);
    }

    /** True when this call unlocked the achievement (status 3003), false when it was unlocked before. */
    public Task<Boolean> b(@NonNull String achievementId) {
        return m.a(e.Achievements.b(asGoogleApiClient(), achievementId), new StatusSuccessOr3003Checker(),
                new AchievementStatusChecker());
    }
}
