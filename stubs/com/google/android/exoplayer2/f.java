// Stand-in for ExoPlayer's player factory, under the short names VideoPlayerView calls.
package com.google.android.exoplayer2;

import android.content.Context;

public class f {
    public static q a(Context context, com.google.android.exoplayer2.c.c trackSelector, c_2 loadControl) {
        return new q(context);
    }
}
