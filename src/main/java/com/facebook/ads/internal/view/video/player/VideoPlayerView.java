/*
 * Plays a video inside a TextureView by wrapping the view's SurfaceTexture in a Surface and
 * binding it to a player instance, and turns the player's numeric playback states into VideoState
 * values for a listener. setup stores the URI and calls prepare, which builds the player, an
 * optional fullscreen MediaController and, when no MPD is set or test mode is on, a progressive
 * media source. start, pause, seekTo and stop drive the player, while onPlayerStateChanged and the
 * surface and window-focus callbacks move state, targetState and stateToRestore between them. A
 * start requested before the player is ready is kept in targetState and replayed when the ready
 * state arrives.
 */
package com.facebook.ads.internal.view.video.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.MediaController;

import com.facebook.ads.internal.errors.ErrorReport;
import com.facebook.ads.internal.errors.ErrorReporter;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.internal.view.video.model.VideoStartReason;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.c.g;
import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.f;
import com.google.android.exoplayer2.l;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.r;
import com.google.android.exoplayer2.source.h;
import com.google.android.exoplayer2.source.s;
import com.google.android.exoplayer2.upstream.k;
import com.google.android.exoplayer2.upstream.m;
import com.google.android.exoplayer2.util.x;

/**
 * The instance registers itself as the player's listeners in prepare and as its own
 * SurfaceTextureListener in setup, so every callback below works on the same fields.
 */
@TargetApi(14)
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener, VideoPlayer, com.google.android.exoplayer2.e.a, q.b {

    private static final String TAG = "a";
    private Uri videoUri;
    @Nullable
    private String videoMpd;
    /**
     * Receives onStateChange only when setVideoState sees a real change, plus onSeek from the
     * buffering branch of onPlayerStateChanged.
     */
    private VideoStateChangeListener videoStateChangeListener;
    /**
     * Rebuilt on each onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed and
     * releaseResources.
     */
    private Surface surface;
    /**
     * Null until prepare runs and again after stop or releaseResources; the public methods check
     * it and fall back to stored values or IDLE.
     */
    @Nullable
    private q exoPlayer;
    private MediaController mediaController;
    private View controlsAnchorView;

    /**
     * The last state reported to the listener.
     */
    private VideoState state = VideoState.IDLE;
    /**
     * What the caller asked for: start sets STARTED, and stop or the deferred start in the ready
     * branch puts it back to IDLE.
     */
    private VideoState targetState = VideoState.IDLE;
    /**
     * Snapshot taken on focus loss or surface destruction; fullscreen always records STARTED, so
     * fullscreen playback resumes when focus or the surface returns.
     */
    private VideoState stateToRestore = VideoState.IDLE;

    /**
     * Makes sure only the first of several focus-loss or surface-destroyed events takes the
     * snapshot, because later ones would record the PAUSED state caused by the earlier pause.
     */
    private boolean stateSaved = false;
    /**
     * Latched when the state becomes STARTED and cleared at the end of the video and on release;
     * the ready branch uses it to tell PAUSED apart from PREPARED.
     */
    private boolean playbackStarted = false;

    private boolean fullScreen = false;
    /**
     * Kept even while no player exists and reapplied through setRequestedVolume in the ready
     * state.
     */
    private float volume = 1f;

    /**
     * Set in prepare and zeroed at the first ready state, so only that one is measured: prepare at
     * 1000 ms and ready at 1450 ms gives an initialBufferTime of 450.
     */
    private long loadStartTime;
    private long initialBufferTime;


    /**
     * A seek requested while no player exists; it is applied at a ready state only when it is
     * above 0 and below the duration.
     */
    private long pendingSeekPosition;

    private int videoWidth;
    private int videoHeight;
    /**
     * -1 means no seek is in flight; seekTo fills it and the buffering branch uses it once to
     * report onSeek.
     */
    private int positionBeforeSeek = -1;

    /**
     * When true, prepare creates no MediaController and setFullScreen installs no touch toggle.
     */
    private boolean hideControls = false;
    /**
     * Turns the no-argument pause into a no-op, which includes the pause done on window focus
     * loss.
     */
    private boolean backgroundPlaybackEnabled = false;
    /**
     * Remembered so that internal restarts (focus, surface, controller, deferred start) reuse the
     * caller's last reason.
     */
    private VideoStartReason startReason = VideoStartReason.NOT_STARTED;

    // When set, the progressive media source is used even if an MPD is given.
    private boolean testMode = false;

    /**
     * The constructors only forward to TextureView; no player exists until setup is called.
     */
    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called only from setup, which releases any earlier player first; the method ends in
     * PREPARING, and if the texture already exists it binds the surface directly, because that
     * texture's available callback cannot be relied on to arrive again.
     */
    private void prepare() {

        // The same instance goes to both the track-selection factory and the data source factory
        // below.
        k bandwidthMeter = new k();

        g.a videoTrackSelectionFactory =
                new com.google.android.exoplayer2.c.a.a_2(bandwidthMeter);

        // Create the player
        com.google.android.exoplayer2.c.c trackSelector = new com.google.android.exoplayer2.c.c(videoTrackSelectionFactory);
        c_2 loadControl = new c_2();
        //Configures (if necessary) and creates an ExoPlayer instance.
        exoPlayer = f.a(getContext(), trackSelector, loadControl);

        // The casts pick which overload of a registers this view, once for each listener
        // interface.
        exoPlayer.a((q.b) VideoPlayerView.this);
        exoPlayer.a((com.google.android.exoplayer2.e.a) VideoPlayerView.this);
        //Sets whether playback should proceed when ready.
        exoPlayer.a(false);

        // fullScreen, hideControls and controlsAnchorView are read only here, so they must be set
        // before setup for the controller to reflect them.
        if (fullScreen && !hideControls) {
            mediaController = new MediaController(getContext());
            mediaController.setAnchorView(controlsAnchorView == null ? this : controlsAnchorView);
            // Forwards the controller's calls to this view; the buffer percentage and the audio
            // session id are fixed at 0.
            mediaController.setMediaPlayer(new MediaController.MediaPlayerControl() {
                @Override
                public void start() {
                    VideoPlayerView.this.start(startReason);
                }

                @Override
                public void pause() {
                    VideoPlayerView.this.pause();
                }

                @Override
                public int getDuration() {
                    return VideoPlayerView.this.getDuration();
                }

                @Override
                public int getCurrentPosition() {
                    return VideoPlayerView.this.getCurrentPosition();
                }

                @Override
                public void seekTo(int pos) {
                    VideoPlayerView.this.seekTo(pos);
                }

                @Override
                public boolean isPlaying() {
                    // Reflects only the reported state, not the player itself.
                    return getState() == VideoState.STARTED;
                }

                @Override
                public int getBufferPercentage() {
                    return 0;
                }

                @Override
                public boolean canPause() {
                    return true;
                }

                @Override
                public boolean canSeekBackward() {
                    return true;
                }

                @Override
                public boolean canSeekForward() {
                    return true;
                }

                @Override
                public int getAudioSessionId() {
                    return 0;
                }
            });

            mediaController.setEnabled(true);

        }

        // With a non-empty MPD and test mode off, no media source is attached in this method.
        if (videoMpd == null || videoMpd.length() == 0 || testMode) {
            // Produces DataSource instances through which media data is loaded.
            m dataSourceFactory = new m(getContext(), x.a(getContext(), "ads"), bandwidthMeter);
            // Produces Extractor instances for parsing the media data.
            com.google.android.exoplayer2.extractor.c_2 extractorsFactory = new com.google.android.exoplayer2.extractor.c_2();

            // Create a media source pointing to a specific uri
            h mediaSource = new h(videoUri, dataSourceFactory, extractorsFactory, null, null);

            //Updates the active source, preparing the new source if it has not yet been prepared.
            exoPlayer.a(mediaSource);
        }

        // Mark video state as loading.
        loadStartTime = System.currentTimeMillis();
        // PREPARING is set before the surface is bound, so setRequestedVolume does not forward
        // volume to the player until a later state.
        setVideoState(VideoState.PREPARING);
        if (isAvailable()) {
            //Bind the player to our surfaceTexture.
            onSurfaceTextureAvailable(getSurfaceTexture(), 0, 0);
        }
    }


    /**
     * Releases the surface and then the player, and drops the controller; targetState and
     * stateToRestore are left untouched.
     */
    private void releaseResources() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (exoPlayer != null) {
            exoPlayer.g();
            exoPlayer = null;
        }
        mediaController = null;

        playbackStarted = false;
        setVideoState(VideoState.IDLE);
    }

    /**
     * Same-state calls are ignored, so the listener never gets the same state twice in a row.
     */
    private void setVideoState(VideoState state) {
        if (state != this.state) {
            this.state = state;
            if (this.state == VideoState.STARTED) {
                playbackStarted = true;
            }
            if (videoStateChangeListener != null) {
                videoStateChangeListener.onStateChange(state);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Ignored without a player, and while the controller is showing, so focus changes at that
        // time neither pause nor resume.
        if (exoPlayer == null) {
            return;
        }
        if (mediaController != null && mediaController.isShowing()) {
            return;
        }

        // Preserve player state while the window is out of focus.
        if (!hasWindowFocus) {
            if (!stateSaved) {
                stateToRestore = fullScreen ? VideoState.STARTED : state;
                stateSaved = true;
            }
            if (state != VideoState.PAUSED) {
                pause();
            }
        } else {
            stateSaved = false;
            // A video that was STARTED when focus went away recorded STARTED, so once its state
            // has become PAUSED, regaining focus calls start again; one that was already PAUSED
            // stays paused.
            if (state == VideoState.PAUSED && stateToRestore != VideoState.PAUSED) {
                start(startReason);
            }
        }
    }

    /**
     * Only defers to TextureView; the video size affects layout only through requestLayout in
     * onVideoSizeChanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void pause() {
        if (backgroundPlaybackEnabled) {
            // playing in background. leave the video as-is.
        } else {
            pause(false);
        }
    }

    /**
     * With no player, setup rebuilds everything from videoUri and the start is replayed from
     * targetState when the player is ready; with a player in PREPARED, PAUSED or
     * PLAYBACK_COMPLETED it plays and reports STARTED at once; in any other state only targetState
     * changes.
     */
    @Override
    public void start(VideoStartReason reason) {
        // Set the target state to playing.
        targetState = VideoState.STARTED;
        startReason = reason;
        if (exoPlayer == null) {
            setup(videoUri);
        } else {
            // Video is already loaded and ready. Check if it's in an appropriate state for starting
            // the player.
            if (state == VideoState.PREPARED || state == VideoState.PAUSED || state == VideoState.PLAYBACK_COMPLETED) {
                // Setting play when ready to true, Video will automatically start playing as soon
                // as in ready state.
                exoPlayer.a(true);
                setVideoState(VideoState.STARTED);
            }
        }
    }

    /**
     * With a player, the current position is kept so the next buffering state can report where the
     * seek came from; without one, the position waits for the next ready state.
     */
    @Override
    public void seekTo(int position) {
        if (exoPlayer != null) {
            positionBeforeSeek = getCurrentPosition();
            exoPlayer.a((long) position);
        } else {
            pendingSeekPosition = position;
        }
    }

    /**
     * With a player this does not report PAUSED itself; onPlayerStateChanged reports it later at a
     * ready state with a non-zero position after playback had started. Without a player, IDLE is
     * reported.
     */
    @Override
    public void pause(boolean transitionToPaused) {
        if (exoPlayer != null) {
            exoPlayer.a(false);
        } else {
            setVideoState(VideoState.IDLE);
        }
    }

    /**
     * handle the video completion.
     */
    @Override
    public void completePlayback() {
        // The listener sees PLAYBACK_COMPLETED and then IDLE from stop; clearing the pending seek
        // means a later start does not jump to an old position.
        setVideoState(VideoState.PLAYBACK_COMPLETED);
        stop();
        pendingSeekPosition = 0;
    }

    /**
     * The player is released, so the next start goes through setup and prepare again; the Surface
     * is kept for that new player.
     */
    @Override
    public void stop() {
        // Reset the target state to default.
        targetState = VideoState.IDLE;
        if (exoPlayer != null) {
            exoPlayer.f();
            exoPlayer.g();
            exoPlayer = null;
        }
        setVideoState(VideoState.IDLE);
    }

    @Override
    public boolean hasVideoFormat() {
        return exoPlayer != null && exoPlayer.z() != null;
    }

    @Override
    public void destroy() {
        releaseResources();
    }

    @Override
    public int getCurrentPosition() {
        if (exoPlayer != null) {
            return (int) exoPlayer.p();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (exoPlayer == null) {
            return 0;
        }
        return (int) exoPlayer.o();
    }

    @Override
    public long getInitialBufferTime() {
        return initialBufferTime;
    }

    @Override
    public VideoStartReason getStartReason() {
        return startReason;
    }

    @Override
    public VideoState getState() {
        return state;
    }

    public VideoState getTargetState() {
        return targetState;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    // Surface is available. now its safe to bind the media player.
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Reached from the view and directly from prepare; any earlier Surface is released before
        // the new one is made, and without a player the Surface is only kept for the next bind.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = new Surface(surface);
        if (exoPlayer == null) {
            return;
        }

        exoPlayer.a(this.surface);
        // Rebinding counts as a return, like regaining focus: the snapshot is reset and playback
        // resumes if the state is PAUSED and the snapshot was not PAUSED.
        stateSaved = false;
        if (state == VideoState.PAUSED && stateToRestore != VideoState.PAUSED) {
            start(startReason);
        }

    }

    /**
     * The player is detached before the Surface goes away, the state is snapshotted, and
     * pause(false) is called directly, so the background playback flag does not stop this pause;
     * returning true lets the TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // after we return from this we can't use the surface any more

        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
            if (exoPlayer != null) {
                exoPlayer.a((Surface) null);
            }
        }

        if (!stateSaved) {
            stateToRestore = fullScreen ? VideoState.STARTED : state;
            stateSaved = true;
        }

        if (state != VideoState.PAUSED) {
            pause(false);
        }

        return true;
    }

    /**
     * Size changes of the texture are ignored; layout follows onVideoSizeChanged instead.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Ignored, Called every time new content is drawn by the TextureView
    }

    /**
     * The empty callbacks below only satisfy the listener interface.
     */
    @Override
    public void onTimelineChanged(r timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(s trackGroups, com.google.android.exoplayer2.c.h trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onPlaybackParametersChanged(l playbackParameters) {
    }

    /**
     * Rotation and pixel ratio are ignored, and layout is requested only when both dimensions are
     * non-zero.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        videoWidth = width;
        videoHeight = height;
        if (videoWidth != 0 && videoHeight != 0) {
            requestLayout();
        }
    }

    /**
     * The player is kept, so from ERROR start only records targetState; stop or destroy is needed
     * before a new setup can take place through start.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        setVideoState(VideoState.ERROR);
        error.printStackTrace();
        ErrorReporter.report(ErrorReport.create(error, "[ExoPlayer] Error during playback of ExoPlayer"));
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended.

        switch (playbackState) {
            case 1:
                setVideoState(VideoState.IDLE);
                break;
            case 2:
                // Example: seekTo(30000) at position 12000 stores 12000, and the next buffering
                // state reports onSeek(12000, current position); resetting to -1 means it is
                // reported once.
                if (positionBeforeSeek >= 0) {
                    int from = positionBeforeSeek;
                    positionBeforeSeek = -1;
                    videoStateChangeListener.onSeek(from, getCurrentPosition());
                }
                break;
            case 3:
                if (loadStartTime != 0) {
                    initialBufferTime = System.currentTimeMillis() - loadStartTime;
                    loadStartTime = 0;
                }

                // The stored volume reaches the player only if the state check in
                // setRequestedVolume passes at this point.
                setRequestedVolume(volume);

                // With a duration of 60000, a pending 5000 is applied and cleared, while a pending
                // 90000 is left in place.
                if (pendingSeekPosition > 0 && pendingSeekPosition < exoPlayer.o()) {
                    exoPlayer.a(pendingSeekPosition);
                    pendingSeekPosition = 0;
                }

                // A non-zero position with playback off after an earlier start means the video was
                // paused; otherwise, unless it has completed, it is newly PREPARED and a deferred
                // start runs.
                if (exoPlayer.p() != 0 && !playWhenReady && playbackStarted) {
                    setVideoState(VideoState.PAUSED);
                } else if (!playWhenReady && state != VideoState.PLAYBACK_COMPLETED) {
                    setVideoState(VideoState.PREPARED);
                    if (targetState == VideoState.STARTED) {
                        start(startReason);
                        // start sets targetState back to STARTED, so it is cleared after the call
                        // and the deferred start is used only once.
                        targetState = VideoState.IDLE;
                    }
                }
                break;
            case 4:
                // Completion is reported only when the video was playing; clearing playbackStarted
                // makes a later ready state at a non-zero position report PREPARED rather than
                // PAUSED.
                if (playWhenReady) {
                    //Video completed. we have reached end of the video
                    setVideoState(VideoState.PLAYBACK_COMPLETED);
                }
                if (exoPlayer != null) {
                    exoPlayer.a(false);
                    if (!playWhenReady) {
                        exoPlayer.d();
                    }
                }
                playbackStarted = false;
                break;
            default:
                break;
        }

    }

    @Override
    public void setup(Uri videoURI) {

        // A second setup replaces the old player; call setFullScreen, setControlsAnchorView,
        // setVideoMPD and setTestMode before this, because prepare reads them.
        if (exoPlayer != null) {
            // already initialized, stop and release everything
            releaseResources();
        }

        this.videoUri = videoURI;
        setSurfaceTextureListener(this);
        prepare();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // From API 24 on, the background drawable is dropped, with a warning logged only in debug
        // builds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.setBackgroundDrawable(background);
        } else {
            if (AdInternalSettings.isDebugBuild()) {
                Log.w(TAG, "Google always throw an exception with setBackgroundDrawable on Nougat above. so we silently ignore it.");
            }
        }
    }

    @Override
    public void setBackgroundPlaybackEnabled(boolean enabled) {
        this.backgroundPlaybackEnabled = enabled;
    }

    @Override
    public void setControlsAnchorView(View view) {
        this.controlsAnchorView = view;
        // The listener reads mediaController on each touch, so it starts toggling once prepare has
        // created a controller; it consumes only ACTION_UP, and only while a controller exists.
        controlsAnchorView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mediaController != null && event.getAction() == MotionEvent.ACTION_UP) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setForeground(Drawable foreground) {
        // From API 24 on, the foreground drawable is dropped, the same way as the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.setForeground(foreground);
        } else {
            if (AdInternalSettings.isDebugBuild()) {
                Log.w(TAG, "Google always throw an exception with setForeground on Nougat above. so we silently ignore it.");
            }
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Only a true value installs the touch toggle; the flag also decides the restore snapshot
        // and whether prepare builds a controller.
        if (fullScreen && !hideControls) {
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mediaController != null && event.getAction() == MotionEvent.ACTION_UP) {
                        if (mediaController.isShowing()) {
                            mediaController.hide();
                        } else {
                            mediaController.show();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void setRequestedVolume(float volume) {
        this.volume = volume;
        // The value is always stored, but forwarded to the player only once its state has moved
        // past PREPARING and IDLE.
        if (exoPlayer != null && state != VideoState.PREPARING && state != VideoState.IDLE) {
            exoPlayer.a(volume);
        }
    }

    @Override
    public void setVideoMPD(@Nullable String url) {
        // A non-empty value makes prepare skip the progressive media source unless test mode is
        // on.
        this.videoMpd = url;
    }

    @Override
    public void setVideoStateChangeListener(VideoStateChangeListener listener) {
        this.videoStateChangeListener = listener;
    }

    public void setTestMode(boolean test) {
        this.testMode = test;

    }

}
