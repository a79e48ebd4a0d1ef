/*
 * Exposes Task-based operations over the client from asGoogleApiClient: an Intent read through
 * doRead, a load filtered by an int that goes to e.l.a and is wrapped by internal.m.c with static
 * field a, and adding and removing a multiplayer.b listener. Adding and removing match only
 * because both build the listener key from the same listener object and the same simple-class-name
 * tag.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.games.multiplayer.a;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.Task;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class m extends ek {

    // Static converters

    private static com.google.android.gms.common.internal.aa.a<com.google.android.gms.games.multiplayer.c.a, a> a = null;

    // Static initialization, timed by SafeDK
    static {
        Logger.d("PlayGamesServices|SafeDK: Execution> Lcom/google/android/gms/games/m;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.games", "Lcom/google/android/gms/games/m;-><clinit>()V");
        safedk_m_clinit_3a90caa20851ea1687e5c048b2df1060();
        instance.stopMeasure("Lcom/google/android/gms/games/m;-><clinit>()V");
    }

    m(@NonNull Activity activity, @NonNull e.a options) {
        super(activity, options);
    }

    m(@NonNull Context context, @NonNull e.a options) {
        super(context, options);
    }

    static void safedk_m_clinit_3a90caa20851ea1687e5c048b2df1060() {
        a = new z();
    }

    public Task<Intent> a() {
        return doRead(new dy(this));
    }

    /**
     * invitationType is forwarded unchanged to e.l.a; no range check is done here.
     */
    public Task<b<a>> a(int invitationType) {
        return com.google.android.gms.games.internal.m.c(e.l.a(asGoogleApiClient(), invitationType), a);
    }

    /**
     * Identical to a(0), so any change to the one-argument overload also changes this one.
     */
    public Task<b<a>> b() {
        return a(0);
    }

    public Task<Void> a(
            @NonNull com.google.android.gms.games.multiplayer.b listener) {
        ListenerHolder<com.google.android.gms.games.multiplayer.b> holder =
                registerListener(
                        listener, com.google.android.gms.games.multiplayer.b.class.getSimpleName());

        // The holder fills both holder arguments of dz, while ea receives only its key, the value
        // that removal later rebuilds.
        return doRegisterEventListener(
                new dz(this, holder, holder),
                new ea(this, holder.getListenerKey()));
    }

    public Task<Boolean> b(
            @NonNull com.google.android.gms.games.multiplayer.b listener) {
        // Rebuilds the key from the listener and tag instead of keeping the holder, so the caller
        // must pass the same listener instance used when registering.
        return doUnregisterEventListener(
                ListenerHolders.createListenerKey(
                        listener, com.google.android.gms.games.multiplayer.b.class.getSimpleName()));
    }
}
