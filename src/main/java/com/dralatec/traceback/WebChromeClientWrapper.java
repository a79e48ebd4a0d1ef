package com.dralatec.traceback;

/**
 * A WebChromeClient that wraps the app's own client.
 */
public interface WebChromeClientWrapper {
}
