package com.dralatec.traceback;

/**
 * Ad callbacks for ads shown in a WebView.
 */
public interface IWebViewAdListener extends IAdListener<Object, Object> {
}
