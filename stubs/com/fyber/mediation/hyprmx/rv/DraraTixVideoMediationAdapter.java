// Stand-in for Fyber's DraraTix rewarded video adapter, with the members its helper activity calls: it starts
// DraraTixVideoMediationActivity to show its presentation and reports the result to Fyber's listener.
package com.fyber.mediation.hyprmx.rv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draratix.android.sdk.DraraTixHelper;
import com.draratix.android.sdk.DraraTixPresentation;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.hyprmx.helper.HyprMXVideoAdapterModel;

public class DraraTixVideoMediationAdapter extends RewardedVideoMediationAdapter<MediationAdapter>
        implements DraraTixHelper.DraraTixListener {
    private final DraraTixPresentation presentation;

    public DraraTixVideoMediationAdapter(MediationAdapter adapter, DraraTixPresentation presentation) {
        super(adapter);
        this.presentation = presentation;
    }

    @Override
    public void startPrecaching() {
    }

    @Override
    public void videosAvailable(Context context) {
        sendValidationEvent(presentation != null ? TPNVideoValidationResult.Success
                : TPNVideoValidationResult.NoVideoAvailable);
    }

    @Override
    public void startVideo(Activity activity) {
        HyprMXVideoAdapterModel.getInstance().setDraraTixVideoMediationAdapter(this);
        activity.startActivity(new Intent(activity, DraraTixVideoMediationActivity.class));
        notifyVideoStarted();
    }

    public DraraTixPresentation getPresentation() {
        return presentation;
    }

    public void onVideoError() {
        notifyVideoError();
    }

    public void onHelperActivityDestroyed() {
        notifyCloseEngagement();
    }

    @Override
    public void onOfferCompleted() {
        setVideoPlayed();
    }

    @Override
    public void onOfferCancelled() {
    }
}
