/*
 * Callback for HTTP results: onResponse receives a response, onError a response plus an error
 * message.
 */
package com.dralatec.traceback.web;

import java.io.UnsupportedEncodingException;

public interface ResponseListener {

    void onResponse(HttpResponse response) throws UnsupportedEncodingException;
    void onError(HttpResponse response, String errorMsg);
}
