/*
 * Finds the Facebook AdView that encloses a given WebView, reads its current AdListener by
 * reflection, and replaces it with the tracker's AdListenerWrapper. The wrapper lets clicks reach
 * the tracker while the original listener still gets its callbacks. An instanceof check stops a
 * repeated run from wrapping a wrapper.
 */
package com.dralatec.traceback.integrations.facebook;

import android.webkit.WebView;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.SafeRunnable;

import java.lang.reflect.Field;

final class AdListenerInjector extends SafeRunnable {
    private FacebookAdTracker owner;
    private WebView view;

    AdListenerInjector(FacebookAdTracker facebookAdTracker, WebView webView) {
        this.owner = facebookAdTracker;
        this.view = webView;
    }

    @Override
    public final void safeRun() throws IllegalAccessException {
        // Null when no ancestor of the WebView is an AdView, and then nothing is injected.
        AdView findAdView = FacebookAdTracker.findAdView(this.view);
        if (findAdView != null) {
            Field firstFieldOfType = this.owner.getAgent().getFirstFieldOfType(findAdView, AdListener.class);
            // The listener field need not be public, and without this the reflective get can throw
            // IllegalAccessException.
            firstFieldOfType.setAccessible(true);
            AdListener adListener = (AdListener) firstFieldOfType.get(findAdView);
            // A null listener is still wrapped, because instanceof is false for null, and the
            // wrapper null-checks it before forwarding.
            if (!(adListener instanceof FacebookAdTracker.AdListenerWrapper)) {
                callSetAdListener(findAdView, this.owner.new AdListenerWrapper(adListener, this.view));
            }
        }
    }

    public static void callSetAdListener(AdView adView, AdListener adListener) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdView;->setAdListener(Lcom/facebook/ads/AdListener;)V");
        // When this check is false, setAdListener is skipped and the AdView keeps its old
        // listener.
        if (DexBridge.isSDKEnabled("")) {
            StartTimeStats.getInstance().startMeasure("", "Lcom/facebook/ads/AdView;->setAdListener(Lcom/facebook/ads/AdListener;)V");
            adView.setAdListener(adListener);
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/AdView;->setAdListener(Lcom/facebook/ads/AdListener;)V");
            return;
        }
    }
}
