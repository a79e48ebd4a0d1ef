/*
 * Resolves an ad WebView to the topmost View above it by climbing parents while they are Views;
 * the WebView must be non-null.
 */
package com.dralatec.traceback.web;

import android.view.View;
import android.webkit.WebView;

final class RootViewResolver extends AbstractWebViewBridge {
    @Override
    final Object resolveAdData(WebView adWebView) {
        View root = adWebView;

        while(root.getParent() instanceof View) {
            root = (View) root.getParent();
        }

        return root;
    }
}
