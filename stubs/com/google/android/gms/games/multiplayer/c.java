// Stand-in for Play Games' Invitations API under its short name; internal.e.j implements it.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface c {
    Intent a(GoogleApiClient client);

    PendingResult<a> a(GoogleApiClient client, int sortOrder);

    void a(GoogleApiClient client, e listener);

    void b(GoogleApiClient client);

    PendingResult<a> c(GoogleApiClient client);

    /** The load-invitations result. */
    interface a extends Releasable, Result {
        com.google.android.gms.games.multiplayer.a a();
    }
}
