package com.dralatec.traceback;

/**
 * The result of a JS call.
 */
public interface JsCallback {
    void onResult(String result);

    void onError(String error);
}
