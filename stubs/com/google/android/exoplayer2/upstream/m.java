// Stand-in for ExoPlayer's data source factory, under the short name VideoPlayerView calls; MediaPlayer reads the
// media here.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class m {
    public m(Context context, String userAgent, k bandwidthMeter) {
    }
}
