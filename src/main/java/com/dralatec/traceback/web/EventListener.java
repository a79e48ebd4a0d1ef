/*
 * Callback contract receiving a ConfigProvider each time an event fires.
 */
package com.dralatec.traceback.web;

public interface EventListener {
    void onEvent(ConfigProvider configProvider);
}
