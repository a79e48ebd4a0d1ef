// Stand-in for ExoPlayer's video listener holder, under the short names VideoPlayerView implements.
package com.google.android.exoplayer2;

public interface e {
    interface a {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }
}
