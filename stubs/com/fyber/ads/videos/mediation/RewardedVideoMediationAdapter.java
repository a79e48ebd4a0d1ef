// Stand-in for the Fyber SDK's rewarded video sub-adapter base: turns the adapter's state calls into events for the
// app's listener.
package com.fyber.ads.videos.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.MediationCoordinator;
import com.fyber.utils.FyberLogger;

public abstract class RewardedVideoMediationAdapter<V extends MediationAdapter> {
    protected final V adapter;
    private MediationCoordinator.AdListener listener;

    public RewardedVideoMediationAdapter(V adapter) {
        this.adapter = adapter;
    }

    public abstract void startPrecaching();

    public abstract void videosAvailable(Context context);

    public abstract void startVideo(Activity activity);

    public void setAdListener(MediationCoordinator.AdListener listener) {
        this.listener = listener;
    }

    private void report(String event) {
        FyberLogger.d("RewardedVideo", event);
        if (listener != null) {
            listener.onAdEvent("rewarded video", event);
        }
    }

    protected void sendValidationEvent(TPNVideoValidationResult result) {
        report(result == TPNVideoValidationResult.Success ? "available" : "not available");
    }

    protected void notifyVideoStarted() {
        report("started");
    }

    protected void setVideoPlayed() {
        report("rewarded");
    }

    protected void notifyCloseEngagement() {
        report("closed");
    }

    protected void notifyVideoError() {
        report("error");
    }
}
