// Stand-in for the Facebook Audience Network's video player listener.
package com.facebook.ads.internal.view.video.player;

public interface VideoStateChangeListener {
    void onStateChange(VideoState state);

    void onSeek(int from, int to);
}
