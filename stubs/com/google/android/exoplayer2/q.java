// Stand-in for ExoPlayer's player, under the short names VideoPlayerView calls: it hands playback on to Android's
// MediaPlayer and reports ExoPlayer's states (1 idle, 2 buffering, 3 ready, 4 ended) to its listeners on the main
// looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import com.google.android.exoplayer2.source.h;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class q {
    public interface b {
        void onTimelineChanged(r timeline, Object manifest);

        void onTracksChanged(com.google.android.exoplayer2.source.s trackGroups,
                com.google.android.exoplayer2.c.h trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();

        void onPlaybackParametersChanged(l playbackParameters);
    }

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<b> listeners = new ArrayList<>();
    private e.a videoListener;
    private boolean playWhenReady;
    private boolean prepared;
    private int state = 1;

    q(Context context) {
        this.context = context;
        player.setOnPreparedListener(mediaPlayer -> {
            prepared = true;
            if (playWhenReady) {
                player.start();
            }
            report(3);
        });
        player.setOnSeekCompleteListener(mediaPlayer -> report(3));
        player.setOnCompletionListener(mediaPlayer -> report(4));
        player.setOnVideoSizeChangedListener((mediaPlayer, width, height) -> {
            if (videoListener != null) {
                videoListener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        player.setOnErrorListener((mediaPlayer, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
    }

    /** Adds a player listener. */
    public void a(b listener) {
        listeners.add(listener);
    }

    /** Sets the video listener. */
    public void a(e.a listener) {
        videoListener = listener;
    }

    /** Sets whether playback runs once ready. */
    public void a(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playWhenReady) {
            player.start();
        } else if (prepared && player.isPlaying()) {
            player.pause();
        }
        report(state);
    }

    /** Prepares the media source. */
    public void a(h source) {
        try {
            player.setDataSource(context, source.a());
            player.prepareAsync();
            report(2);
        } catch (IOException | RuntimeException e) {
            fail(new ExoPlaybackException("Cannot open " + source.a(), e));
        }
    }

    /** Seeks to a position in milliseconds. */
    public void a(long position) {
        player.seekTo((int) position);
        report(2);
    }

    public void a(float volume) {
        player.setVolume(volume, volume);
    }

    public void a(Surface surface) {
        player.setSurface(surface);
    }

    /** Seeks to the default position, the start. */
    public void d() {
        a(0L);
    }

    /** Stops playback. */
    public void f() {
        if (prepared) {
            player.stop();
        }
        prepared = false;
        state = 1;
    }

    /** Releases the player; nothing more is reported. */
    public void g() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        player.release();
    }

    /** The video format, null before it is known or without a video track. */
    public Size z() {
        return prepared && player.getVideoWidth() > 0 ? new Size(player.getVideoWidth(), player.getVideoHeight()) : null;
    }

    /** Duration in milliseconds. */
    public long o() {
        return prepared ? player.getDuration() : 0;
    }

    /** Position in milliseconds. */
    public long p() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    private void report(int newState) {
        state = newState;
        boolean ready = playWhenReady;
        handler.post(() -> {
            for (b listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(ready, newState);
            }
        });
    }

    private void fail(ExoPlaybackException error) {
        state = 1;
        handler.post(() -> {
            for (b listener : new ArrayList<>(listeners)) {
                listener.onPlayerError(error);
            }
        });
    }
}
