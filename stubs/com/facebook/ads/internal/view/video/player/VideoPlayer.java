// Stand-in for the Facebook Audience Network's video player interface, as VideoPlayerView implements it.
package com.facebook.ads.internal.view.video.player;

import android.net.Uri;
import android.view.View;

import com.facebook.ads.internal.view.video.model.VideoStartReason;

public interface VideoPlayer {
    void setup(Uri videoUri);

    void setVideoMPD(String url);

    void start(VideoStartReason reason);

    void seekTo(int position);

    void pause(boolean transitionToPaused);

    void completePlayback();

    void stop();

    void destroy();

    boolean hasVideoFormat();

    int getCurrentPosition();

    int getDuration();

    long getInitialBufferTime();

    VideoStartReason getStartReason();

    VideoState getState();

    int getVideoHeight();

    int getVideoWidth();

    View getView();

    float getVolume();

    void setRequestedVolume(float volume);

    void setBackgroundPlaybackEnabled(boolean enabled);

    void setControlsAnchorView(View view);

    void setFullScreen(boolean fullScreen);

    void setVideoStateChangeListener(VideoStateChangeListener listener);
}
