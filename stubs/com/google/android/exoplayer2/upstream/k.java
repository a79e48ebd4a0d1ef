// Stand-in for ExoPlayer's bandwidth meter, under the short name VideoPlayerView calls.
package com.google.android.exoplayer2.upstream;

public class k {
}
