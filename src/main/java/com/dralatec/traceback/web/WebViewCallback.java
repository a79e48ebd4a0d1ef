package com.dralatec.traceback.web;

import android.webkit.WebView;

/**
 * Callback that gives feedback on a WebView's condition.
 */
public interface WebViewCallback {
    void onWebViewReady(WebView webView);

    void onWebViewUrl(WebView webView, String url);

    void onWebViewError(WebView webView, String url, String description);

    void onWebViewEvent(WebView webView, String url, boolean show);
}
