package com.dralatec.traceback;

/**
 * Told when a frame of the app's window is drawn.
 */
public interface FrameListener {
    void onFrameChanged();
}
