// Stand-in for ExoPlayer's default extractors factory, under the short name VideoPlayerView calls; MediaPlayer parses
// the media here.
package com.google.android.exoplayer2.extractor;

public class c_2 {
}
