/*
 * Checks that FacebookAdTracker.findAdView returns the AdView enclosing a WebView, and null for a
 * WebView outside any AdView, in a real activity layout.
 */
package com.dralatec.traceback.integrations.facebook;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.LinearLayout;
import android.webkit.WebView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdTrackerTest {
    @Test
    public void findsTheAdViewAroundAShownWebViewAndNoneAroundAnother() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout content = new LinearLayout(activity);
        AdView adView = new AdView(activity, "placement");
        WebView inAd = new WebView(activity);
        WebView outside = new WebView(activity);
        adView.addView(inAd);
        content.addView(adView);
        content.addView(outside);
        // The content view is set so that both web views sit in an attached hierarchy; inAd's
        // parent is the AdView, while outside's is the plain layout.
        activity.setContentView(content);

        assertSame(adView, FacebookAdTracker.findAdView(inAd));
        assertNull(FacebookAdTracker.findAdView(outside));
    }
}
