// Stand-in for Play Games' CaptureState: whether a capture is running and the overlay is shown.
package com.google.android.gms.games.video;

public final class a {
    private final boolean capturing;
    private final boolean overlayVisible;

    public a(boolean capturing, boolean overlayVisible) {
        this.capturing = capturing;
        this.overlayVisible = overlayVisible;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public boolean isOverlayVisible() {
        return overlayVisible;
    }
}
