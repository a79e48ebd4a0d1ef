// Stand-in for Play services' Api: names an API and builds its connected client.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class Api<O> {
    final AbstractClientBuilder<?, ? super O> builder;

    /**
     * Unlike Play services' Api, takes no name or client key.
     */
    public Api(AbstractClientBuilder<?, ? super O> builder) {
        this.builder = builder;
    }

    public interface AnyClient {
        boolean isConnected();
    }

    public abstract static class AbstractClientBuilder<C extends AnyClient, O> {
        public abstract C buildClient(Context context, O options);

        public List<?> getImpliedScopes(O options) {
            return Collections.emptyList();
        }
    }
}
