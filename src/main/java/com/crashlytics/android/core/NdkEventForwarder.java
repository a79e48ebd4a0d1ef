package com.crashlytics.android.core;

/**
 * Passes ndk events on to their handler
 *
 */
public class NdkEventForwarder {
  /**
   * Passes the event on unchanged; nothing else is done with it.
   */
  public void forwardToHandler(m eventHandler, com.crashlytics.android.ndk.d event) {
    eventHandler.a(event);
  }
}
