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
    @Test
    public void showsThePresentationAndReturnsItsResultToTheAdapter() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        DraraTixVideoMediationAdapter adapter =
                new DraraTixVideoMediationAdapter(null, new DraraTixPresentation(Uri.parse("file:///offer.mp4")));
        adapter.setAdListener((adFormat, event) -> events.add(event));

        adapter.startVideo(app);
        ActivityController<DraraTixVideoMediationActivity> helper = Robolectric.buildActivity(
                DraraTixVideoMediationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowActivity.IntentForResult shown = shadowOf(helper.get()).getNextStartedActivityForResult();
        DraraTixOfferViewerActivity viewer =
                Robolectric.buildActivity(DraraTixOfferViewerActivity.class, shown.intent).setup().get();
        VideoView video = (VideoView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///offer.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(helper.get()).receiveResult(shown.intent, shadowOf(viewer).getResultCode(), null);

        assertTrue(helper.get().isFinishing());
        helper.pause().stop().destroy();
        assertEquals(Arrays.asList("started", "rewarded", "closed"), events);
    }

    @Test
    public void closesTheAdWhenDestroyedAfterTheModelDroppedItsAdapter() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        DraraTixVideoMediationAdapter adapter =
                new DraraTixVideoMediationAdapter(null, new DraraTixPresentation(Uri.parse("file:///offer.mp4")));
        adapter.setAdListener((adFormat, event) -> events.add(event));

        adapter.startVideo(app);
        ActivityController<DraraTixVideoMediationActivity> helper = Robolectric.buildActivity(
                DraraTixVideoMediationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        HyprMXVideoAdapterModel.getInstance().setDraraTixVideoMediationAdapter(null);
        helper.pause().stop().destroy();

        assertEquals(Arrays.asList("started", "closed"), events);
    }
}
