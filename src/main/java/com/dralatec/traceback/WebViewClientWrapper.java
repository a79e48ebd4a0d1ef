package com.dralatec.traceback;

import android.webkit.WebViewClient;

/**
 * A WebViewClient that wraps the app's own client.
 */
public interface WebViewClientWrapper {
    WebViewClient getWrappedWebViewClient();
}
