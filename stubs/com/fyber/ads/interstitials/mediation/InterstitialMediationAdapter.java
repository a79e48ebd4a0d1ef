// Stand-in for the Fyber SDK's interstitial sub-adapter base: turns the adapter's state calls into events for the
// app's listener.
package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.MediationCoordinator;
import com.fyber.utils.FyberLogger;

public abstract class InterstitialMediationAdapter<V extends MediationAdapter> {
    protected final V adapter;
    private MediationCoordinator.AdListener listener;

    public InterstitialMediationAdapter(V adapter) {
        this.adapter = adapter;
    }

    protected abstract void checkForAds(Context context);

    protected abstract void show(Activity activity);

    /** The host's way in: checkForAds and show are the adapter's to implement, not to be called from outside. */
    public void requestAd(Context context) {
        checkForAds(context);
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    public void setAdListener(MediationCoordinator.AdListener listener) {
        this.listener = listener;
    }

    private void report(String event) {
        FyberLogger.d("Interstitial", event);
        if (listener != null) {
            listener.onAdEvent("interstitial", event);
        }
    }

    protected void setAdAvailable() {
        report("available");
    }

    protected void setAdNotAvailable() {
        report("not available");
    }

    protected void setAdError(String message) {
        report("error: " + message);
    }

    protected void interstitialShown() {
        report("shown");
    }

    protected void interstitialClicked() {
        report("clicked");
    }

    protected void interstitialClosed() {
        report("closed");
    }

    protected void interstitialError(String message) {
        report("show error: " + message);
    }
}
