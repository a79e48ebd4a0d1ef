// Stand-in for ExoPlayer's adaptive track selection factory, under the short name VideoPlayerView calls.
package com.google.android.exoplayer2.c.a;

import com.google.android.exoplayer2.c.g;
import com.google.android.exoplayer2.upstream.k;

public class a_2 implements g.a {
    public a_2(k bandwidthMeter) {
    }
}
