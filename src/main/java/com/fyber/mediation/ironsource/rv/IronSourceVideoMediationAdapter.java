/*
 * Adapts an IronSource rewarded-video source to Fyber's rewarded-video mediation flow. The
 * constructor stores the placement name and registers the instance as the SDK listener.
 * Availability is sent as validation events both when videosAvailable polls the SDK and when the
 * SDK pushes an availability change. startVideo shows only when the SDK reports a video. Open,
 * close, reward and show-failure callbacks map onto the base class's start, close, played and
 * error notifications. SDK calls go through static wrappers that SafeDK gates and times.
 */
package com.fyber.mediation.ironsource.rv;

import android.app.Activity;
import android.content.Context;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.mediation.ironsource.IronSourceMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.listener.ab;
import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.k;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class IronSourceVideoMediationAdapter extends
        RewardedVideoMediationAdapter<IronSourceMediationAdapter> implements
        ab {
    private static final String TAG = IronSourceVideoMediationAdapter.class
            .getSimpleName();

    static {
        // Runs once on class load; the empty hook is timed only while SafeDK has the Fyber SDK
        // enabled.
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/ironsource/rv/IronSourceVideoMediationAdapter;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.fyber")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.fyber",
                    "Lcom/fyber/mediation/ironsource/rv/IronSourceVideoMediationAdapter;-><clinit>()V");
            safedkStaticInit();
            instance.stopMeasure("Lcom/fyber/mediation/ironsource/rv/IronSourceVideoMediationAdapter;-><clinit>()V");
        }
    }

    /**
     * Forwarded unchanged to showRewardedVideo on each start, even when null or empty.
     */
    private final String rvPlacementName;

    /**
     * Default constructor
     *
     * @param adapter the mediation adapter that will create video
     * @param rvPlacementName the IronSource Rewarded Video placement name
     */
    public IronSourceVideoMediationAdapter(
            final IronSourceMediationAdapter adapter,
            final String rvPlacementName) {
        super(adapter);
        this.rvPlacementName = rvPlacementName;
        if (StringUtils.nullOrEmpty(rvPlacementName)) {
            FyberLogger
                    .w(TAG,
                            "Rewarded video placement name is null. Ads will be loaded based on the default IronSource configs");
        }

        // Passing this object makes the SDK's rewarded-video callbacks arrive at the overrides
        // below.
        registerRewardedVideoListener(this);
    }

    /**
     * Nothing is requested here; availability comes from the SDK callback and from
     * videosAvailable.
     */
    @Override
    public void startPrecaching() {
    }

    @Override
    public void videosAvailable(final Context context) {
        // The context is unused and the answer is sent as an event, not returned; a disabled SDK
        // yields NoVideoAvailable.
        if (isRewardedVideoAvailable()) {
            sendValidationEvent(TPNVideoValidationResult.Success);
        } else {
            sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
        }
    }

    @Override
    public void startVideo(final Activity activity) {
        // A disabled SDK reads as unavailable, so this logs and signals an error without calling
        // showRewardedVideo.
        if (isRewardedVideoAvailable()) {
            showRewardedVideo(rvPlacementName);
        } else {
            FyberLogger.i(TAG, "Rewarded video is not yet available.");
            notifyVideoError();
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Uses the same mapping as videosAvailable, so pushed and polled availability produce
        // identical events.
        if (available) {
            sendValidationEvent(TPNVideoValidationResult.Success);
        } else {
            sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        notifyVideoStarted();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        notifyCloseEngagement();
    }

    /**
     * Start and end are not forwarded; the started notification comes from
     * onRewardedVideoAdOpened.
     */
    @Override
    public void onRewardedVideoAdStarted() {
    }

    @Override
    public void onRewardedVideoAdEnded() {
    }

    /**
     * Marks the video played whatever placement the reward carries; the placement is ignored.
     */
    @Override
    public void onRewardedVideoAdRewarded(k placement) {
        setVideoPlayed();
    }

    @Override
    public void onRewardedVideoAdShowFailed(
            com.ironsource.mediationsdk.logger.b ironSourceError) {
        // The error argument is ignored; only a generic video error is signalled.
        notifyVideoError();
    }

    /**
     * Clicks are not forwarded to the base class.
     */
    @Override
    public void onRewardedVideoAdClicked(k placement) {
    }

    /**
     * Empty hook that exists only to be timed by the static initializer.
     */
    static void safedkStaticInit() {
    }

    // The wrappers below only reach the IronSource SDK while SafeDK keeps it enabled, and time each call.

    public static void registerRewardedVideoListener(ab listener) {
        // Logged before the enabled check, so the line appears even when no listener gets
        // registered.
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->a(Lcom/ironsource/mediationsdk/d/ab;)V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads",
                "Lcom/ironsource/mediationsdk/IronSource;->a(Lcom/ironsource/mediationsdk/d/ab;)V");
        IronSource.a(listener);
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->a(Lcom/ironsource/mediationsdk/d/ab;)V");
    }

    public static boolean isRewardedVideoAvailable() {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->e()Z");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            // Returning false here sends both videosAvailable and startVideo down their
            // unavailable branches.
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->e()Z");
        boolean available = IronSource.e();
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->e()Z");
        return available;
    }

    public static void showRewardedVideo(String placementName) {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->h(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->h(Ljava/lang/String;)V");
        // Receives the placement stored by the constructor, unchanged.
        IronSource.h(placementName);
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->h(Ljava/lang/String;)V");
    }
}
