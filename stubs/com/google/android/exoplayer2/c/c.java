// Stand-in for ExoPlayer's default track selector, under the short name VideoPlayerView calls; MediaPlayer picks the
// tracks here.
package com.google.android.exoplayer2.c;

public class c {
    public c(g.a trackSelectionFactory) {
    }
}
