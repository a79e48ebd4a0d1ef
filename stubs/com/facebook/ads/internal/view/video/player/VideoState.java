// Stand-in for the Facebook Audience Network's video player states.
package com.facebook.ads.internal.view.video.player;

public enum VideoState {
    IDLE,
    PREPARING,
    PREPARED,
    STARTED,
    PAUSED,
    PLAYBACK_COMPLETED,
    ERROR
}
