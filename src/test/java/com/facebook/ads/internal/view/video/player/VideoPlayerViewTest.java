/*
 * Plays a 3 s video through VideoPlayerView on Robolectric's shadow media player and checks the
 * states from preparing to completion, plus the measured initial buffer time.
 */
package com.facebook.ads.internal.view.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.facebook.ads.internal.view.video.model.VideoStartReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    @Test
    public void playsTheSourceToItsEndAndReportsEachState() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Uri video = Uri.parse("file:///ad.mp4");
        // The device's media player: a 3 s video that takes 200 ms to buffer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, video), new ShadowMediaPlayer.MediaInfo(3000, 200));
        List<VideoState> states = new ArrayList<>();
        VideoPlayerView view = new VideoPlayerView(context);
        // Records every state in order; seeks are ignored.
        view.setVideoStateChangeListener(new VideoStateChangeListener() {
            @Override
            public void onStateChange(VideoState state) {
                states.add(state);
            }

            @Override
            public void onSeek(int from, int to) {
            }
        });

        view.setup(video);
        view.start(VideoStartReason.USER_STARTED);
        // Idling the looper moves only the shadow clock, so this real 50 ms sleep is what
        // getInitialBufferTime can see.
        Thread.sleep(50); // the view times buffering by the wall clock
        // 200 ms covers the preparation delay set above, so preparation finishes and playback
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(view.getInitialBufferTime() >= 50);
        // 3000 ms covers the whole duration, so playback reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(Arrays.asList(VideoState.PREPARING, VideoState.PREPARED, VideoState.STARTED,
                VideoState.PLAYBACK_COMPLETED), states);
    }
}
