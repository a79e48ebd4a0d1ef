/*
 * Gives older API access to the game's metadata. a(client) answers the Game directly, and
 * b(client) answers a pending result that holds a buffer.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

/** The game's metadata through the older API. */
public interface j {
    Game a(GoogleApiClient client);

    PendingResult<a> b(GoogleApiClient client);

    /**
     * The result is Releasable, so its GameBuffer is released through it once it has been read.
     */
    interface a extends Releasable, Result {
        GameBuffer a();
    }
}
