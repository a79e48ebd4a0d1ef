// Stand-in for ExoPlayer's track selections, under the short name VideoPlayerView's listener takes.
package com.google.android.exoplayer2.c;

public class h {
}
