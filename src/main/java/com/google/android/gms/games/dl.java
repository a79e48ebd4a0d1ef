/*
 * Call object on a GoogleApiClient that remembers one string. When executed, it casts the client
 * to i and passes that string, together with this call object, to the client's a method.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.i;

final class dl
        extends e.e_2 {
    private final String a;

    dl(GoogleApiClient client, String entityId) {
        super(client);
        this.a = entityId;
    }

    @Override
    protected final void doExecute(Api.AnyClient client) {
        ((i) client).a(this.a, this);
    }
}
