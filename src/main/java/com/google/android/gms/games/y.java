/*
 * Completes its task source with the Intent from client.x(); the constructor ignores its owner
 * argument.
 */
package com.google.android.gms.games;

import android.content.Intent;

final class y extends com.google.android.gms.internal.e.i<Intent> {
    y(a_2 owner) {
    }

    @Override
    protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Intent> taskSource) {
        taskSource.a(client.x());
    }
}
