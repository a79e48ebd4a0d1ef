// Stand-in for ExoPlayer's timeline, under the short name VideoPlayerView's listener takes.
package com.google.android.exoplayer2;

public class r {
}
