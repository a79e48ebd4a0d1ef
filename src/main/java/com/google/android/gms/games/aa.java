/*
 * Answers a task with the intent for the screen of all leaderboards, which it reads from the
 * connected games client. The owner argument is not kept.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.l;

/** The screen of all leaderboards. */
final class aa extends com.google.android.gms.internal.e.i<Intent> {
    aa(n owner) {
    }

    @Override
    protected final void a(com.google.android.gms.games.internal.i client, l<Intent> source) {
        source.a(client.getAllLeaderboardsIntent());
    }
}
