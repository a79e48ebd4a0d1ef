package com.dralatec.traceback;

/**
 * A loaded script whose functions can be called by name.
 */
public interface JsContext {
    void callFunction(JsCallback callback, String name, Object... args);
}
