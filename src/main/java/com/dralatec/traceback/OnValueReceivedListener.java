package com.dralatec.traceback;

/**
 * Told when a requested value (a script or setting) arrives.
 */
public interface OnValueReceivedListener {
    void onValueReceived(String key, String value);
}
