/*
 * Tests the IronSource adapter through the MediationCoordinator host. Setup starts the adapter
 * with an app key. Each test requests and shows an ad, opens the AdActivity that the show started,
 * and checks the events the host's listener receives, each written as format then event.
 */
package com.fyber.mediation.ironsource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.mediation.MediationCoordinator;
import com.ironsource.mediationsdk.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IronSourceMediationAdapterTest {
    /**
     * Filled by the host's listener; setup clears it so that only each test's own events count.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private MediationCoordinator host;

    /** The README's example: the Fyber host loads and starts the adapter. */
    @Before
    public void startAdapter() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MediationCoordinator(activity, (adFormat, event) -> events.add(adFormat + " " + event));
        Map<String, Object> configuration = new HashMap<>();
        configuration.put(IronSourceMediationAdapter.APP_KEY, "app-key");
        host.startAdapter("com.fyber.mediation.ironsource.IronSourceMediationAdapter", configuration);
        // Idling lets the start's posted work finish before its events are cleared.
        idle();
        events.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<AdActivity> openShownAd() {
        // Builds the activity that the show started from its intent, as the system would.
        return Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        host.requestInterstitial();
        // Idles after the request so that the interstitial is available before it is shown.
        idle();
        host.showInterstitial();
        ActivityController<AdActivity> ad = openShownAd();
        ad.pause().stop().destroy();

        assertEquals(Arrays.asList("interstitial available", "interstitial shown", "interstitial closed"), events);
    }

    @Test
    public void rewardedVideoIsAvailableShownRewardedAndClosed() {
        host.requestVideo();
        // There is no idle between request and show here, unlike in the interstitial test.
        host.showVideo();
        ActivityController<AdActivity> ad = openShownAd();
        // Advancing the looper by VIDEO_MILLIS plays the video out, which brings the reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdActivity.VIDEO_MILLIS));
        ad.pause().stop().destroy();

        assertEquals(Arrays.asList("rewarded video available", "rewarded video started",
                "rewarded video not available", "rewarded video rewarded", "rewarded video closed"), events);
    }
}
