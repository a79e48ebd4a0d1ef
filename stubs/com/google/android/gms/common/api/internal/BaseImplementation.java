// Stand-in for Play services' BaseImplementation: an old-API call that runs on the connected client and sets its
// result, which the pending result hands to its callback.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.function.Consumer;

public class BaseImplementation {
    public interface ResultHolder<R> {
        void setResult(R result);

        void setFailedResult(Status status);
    }

    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient>
            implements PendingResult<R>, ResultHolder<R> {
        private R result;
        private Consumer<? super R> callback;

        /**
         * Ignores the client; Play services' ApiMethodImpl takes its looper from it.
         */
        protected ApiMethodImpl(GoogleApiClient client) {
        }

        protected abstract void doExecute(A client);

        protected abstract R createFailedResult(Status status);

        @SuppressWarnings("unchecked")
        public final void run(Api.AnyClient client) {
            if (client.isConnected()) {
                doExecute((A) client);
            } else {
                // CommonStatusCodes.SIGN_IN_REQUIRED
                setFailedResult(new Status(4));
            }
        }

        @Override
        public final void setResult(R value) {
            result = value;
            if (callback != null) {
                callback.accept(value);
            }
        }

        @Override
        public final void setFailedResult(Status status) {
            setResult(createFailedResult(status));
        }

        @Override
        public final void setResultCallback(Consumer<? super R> resultCallback) {
            callback = resultCallback;
            if (result != null) {
                resultCallback.accept(result);
            }
        }
    }
}
