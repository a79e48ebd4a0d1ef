// Stand-in for ExoPlayer's track groups, under the short name VideoPlayerView's listener takes.
package com.google.android.exoplayer2.source;

public class s {
}
