/*
 * Provides two Task-returning reads over the client from asGoogleApiClient. a() hands a call
 * object built around this instance to doRead, and b() passes the pending result of e.h.b, along
 * with both static fields, to internal.m.a. The static fields are set once in the class
 * initializer, before any constructor can run.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.Task;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class k extends ek {

    // Static converters

    private static com.google.android.gms.common.internal.aa.a<j.a, Game> a = null;
    private static com.google.android.gms.games.internal.u<j.a> b = null;

    // Static initialization, timed by SafeDK
    static {
        // The field setup runs between startMeasure and stopMeasure, so the recorded time covers
        // just those assignments; if it throws, stopMeasure is never reached.
        Logger.d("PlayGamesServices|SafeDK: Execution> Lcom/google/android/gms/games/k;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.games", "Lcom/google/android/gms/games/k;-><clinit>()V");
        safedk_k_clinit_2b224e871efbf2ff68051fe8c7dd7620();
        instance.stopMeasure("Lcom/google/android/gms/games/k;-><clinit>()V");
    }

    k(@NonNull Activity activity, @NonNull e.a options) {
        super(activity, options);
    }

    k(@NonNull Context context, @NonNull e.a options) {
        super(context, options);
    }

    static void safedk_k_clinit_2b224e871efbf2ff68051fe8c7dd7620() {
        a = new dw();
        b = new dx();
    }

    public Task<Game> a() {
        return doRead(new dv(this));
    }

    public Task<b<Game>> b() {
        return com.google.android.gms.games.internal.m.a(e.h.b(asGoogleApiClient()), a, b);
    }
}
