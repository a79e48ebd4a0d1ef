// Stand-in for ExoPlayer's progressive media source, under the short names VideoPlayerView calls: the media's Uri.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.m;

public class h {
    private final Uri uri;

    public h(Uri uri, m dataSourceFactory, com.google.android.exoplayer2.extractor.c_2 extractorsFactory,
            Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }

    public Uri a() {
        return uri;
    }
}
