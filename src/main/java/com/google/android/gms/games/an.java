package com.google.android.gms.games;

import com.google.android.gms.tasks.l;

/** Clears the game's notifications of the types in the mask. */
final class an extends com.google.android.gms.internal.e.i<Void> {
    private final int notificationTypes;

    an(p owner, int notificationTypes) {
        this.notificationTypes = notificationTypes;
    }

    @Override
    protected final void a(com.google.android.gms.games.internal.i client, l<Void> source) {
        client.e(notificationTypes);
        source.a(null);
    }
}
