/*
 * LoadTask posts this to the main thread when its source returned a non-null response. It passes
 * that response, unchanged, to the listener's onResponse.
 */
package com.dralatec.traceback.web;

import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;

final class ResponseNotifier extends SafeRunnable {

    private LoadTask outerInstance;
    private ResponseListener callback;
    private HttpResponse response;

    ResponseNotifier(LoadTask outerInstance, ResponseListener callback, HttpResponse response) {
        this.outerInstance = outerInstance;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void safeRun() throws UnsupportedEncodingException {
        callback.onResponse(response);
    }
}
