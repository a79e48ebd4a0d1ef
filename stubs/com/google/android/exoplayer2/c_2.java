// Stand-in for ExoPlayer's default load control, under the short name VideoPlayerView calls; MediaPlayer buffers here.
package com.google.android.exoplayer2;

public class c_2 {
}
