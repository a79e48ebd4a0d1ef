// Stand-in for ExoPlayer's track selection, under the short names VideoPlayerView calls.
package com.google.android.exoplayer2.c;

public interface g {
    interface a {
    }
}
