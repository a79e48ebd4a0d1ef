/*
 * Tests the DraraTix rewarded-video path. The adapter, started from an app activity, launches
 * DraraTixVideoMediationActivity, which starts DraraTixOfferViewerActivity for a result and passes
 * the outcome to the adapter's listener. One test plays the offer to completion and expects
 * started, rewarded and closed. The other drops the adapter from HyprMXVideoAdapterModel before
 * the helper is destroyed and expects started and closed.
 */
package com.fyber.mediation.hyprmx.rv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.draratix.android.sdk.DraraTixPresentation;
import com.draratix.android.sdk.activity.DraraTixOfferViewerActivity;
import com.fyber.mediation.hyprmx.helper.HyprMXVideoAdapterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraraTixVideoMediationActivityTest {
    /** Starts the adapter's video from an app activity and creates the helper activity it asks for. */
    private static ActivityController<DraraTixVideoMediationActivity> startVideo(List<String> events) {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // The presentation carries the offer's video URI, which the viewer is later checked to
        // play.
        DraraTixVideoMediationAdapter adapter =
                new DraraTixVideoMediationAdapter(null, new DraraTixPresentation(Uri.parse("file:///offer.mp4")));
        adapter.setAdListener((adFormat, event) -> events.add(event));

        adapter.startVideo(app);
        // Builds the helper from the intent the adapter started, as the system would.
        return Robolectric.buildActivity(
                DraraTixVideoMediationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void showsThePresentationAndReturnsItsResultToTheAdapter() {
        List<String> events = new ArrayList<>();
        ActivityController<DraraTixVideoMediationActivity> helper = startVideo(events);
        // The helper's own request for the viewer, together with its intent.
        ShadowActivity.IntentForResult shown = shadowOf(helper.get()).getNextStartedActivityForResult();
        DraraTixOfferViewerActivity viewer =
                Robolectric.buildActivity(DraraTixOfferViewerActivity.class, shown.intent).setup().get();
        VideoView video = (VideoView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///offer.mp4", shadowOf(video).getVideoURIString());
        // Completing the video sets the viewer's result code, which the next line hands back to
        // the helper by hand.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(helper.get()).receiveResult(shown.intent, shadowOf(viewer).getResultCode(), null);

        // The result alone finishes the helper; destroying it afterwards produces the closed
        // event.
        assertTrue(helper.get().isFinishing());
        helper.pause().stop().destroy();
        assertEquals(Arrays.asList("started", "rewarded", "closed"), events);
    }

    @Test
    public void closesTheAdWhenDestroyedAfterTheModelDroppedItsAdapter() {
        List<String> events = new ArrayList<>();
        ActivityController<DraraTixVideoMediationActivity> helper = startVideo(events);
        // Cleared before destroy; closed still arrives, but no rewarded, since the video never
        // completed.
        HyprMXVideoAdapterModel.getInstance().setDraraTixVideoMediationAdapter(null);
        helper.pause().stop().destroy();

        assertEquals(Arrays.asList("started", "closed"), events);
    }
}
