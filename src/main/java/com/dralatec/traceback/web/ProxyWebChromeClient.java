package com.dralatec.traceback.web;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralatec.traceback.WebChromeClientWrapper;

/**
 * A WebChromeClient that tells the tracker's client (inner) first and then the app's own client (outer).
 * A prompt that the tracker's client answers goes no further.
 */
final class ProxyWebChromeClient extends WebChromeClient implements WebChromeClientWrapper {
    private final WebChromeClient outer;
    private final WebChromeClient inner;

    ProxyWebChromeClient(WebChromeClient outer, WebChromeClient inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        inner.onProgressChanged(view, newProgress);
        if (outer != null) {
            outer.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (inner.onJsPrompt(view, url, message, defaultValue, result)) {
            return true;
        }
        return outer != null && outer.onJsPrompt(view, url, message, defaultValue, result);
    }
}
