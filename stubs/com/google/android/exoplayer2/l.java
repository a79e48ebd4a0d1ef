// Stand-in for ExoPlayer's playback parameters, under the short name VideoPlayerView's listener takes.
package com.google.android.exoplayer2;

public class l {
}
