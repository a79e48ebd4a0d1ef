// Stand-in for Play Games' VideoCapabilities: the capture modes the device supports.
package com.google.android.gms.games.video;

public final class VideoCapabilities {
    private final boolean[] supportedCaptureModes;

    public VideoCapabilities(boolean[] supportedCaptureModes) {
        this.supportedCaptureModes = supportedCaptureModes.clone();
    }

    public boolean supportsCaptureMode(int captureMode) {
        return captureMode >= 0 && captureMode < supportedCaptureModes.length && supportedCaptureModes[captureMode];
    }
}
