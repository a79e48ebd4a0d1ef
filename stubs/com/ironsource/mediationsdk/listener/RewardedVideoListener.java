// Stand-in for the ironSource SDK's app-side rewarded video listener.
package com.ironsource.mediationsdk.listener;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.AdInfo;

public interface RewardedVideoListener {
    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdClicked(AdInfo adInfo);

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdRewarded(AdInfo adInfo);

    void onRewardedVideoAdShowFailed(IronSourceError error);

    void onRewardedVideoAdClosed();
}
