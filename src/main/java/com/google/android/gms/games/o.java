package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/** Clears the game's notifications through the older API. */
public interface o {
    void a(GoogleApiClient client);

    void a(GoogleApiClient client, int notificationTypes);
}
