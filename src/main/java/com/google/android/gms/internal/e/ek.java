/*
 * A GoogleApi subclass with two protected constructors, one bound to an Activity and one to a
 * Context. Each passes the Api constant e.f, the optional options object and the default settings
 * to GoogleApi.
 */
package com.google.android.gms.internal.e;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApi;

public class ek extends GoogleApi<com.google.android.gms.games.e.a> {
    protected ek(@NonNull Activity activity, @Nullable com.google.android.gms.games.e.a gamesOptions) {
        super(activity, com.google.android.gms.games.e.f, gamesOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    protected ek(@NonNull Context context, @Nullable com.google.android.gms.games.e.a gamesOptions) {
        super(context, com.google.android.gms.games.e.f, gamesOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
