/*
 * Call object on a GoogleApiClient that carries no arguments. Executing it casts the client to i
 * and passes only this object to b.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.i;

final class dm
        extends e.f {
    dm(GoogleApiClient client) {
        super(client);
    }

    @Override
    protected final void doExecute(Api.AnyClient client) {
        ((i) client).b(this);
    }
}
