// Stand-in for the ironSource SDK's rewarded video callbacks by placement.
package com.ironsource.mediationsdk.listener;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.AdInfo;

public interface RewardedVideoPlacementListener {
    void onRewardedVideoAvailabilityChanged(String placementId, boolean available);

    void onRewardedVideoAdOpened(String placementId);

    void onRewardedVideoAdClicked(String placementId, AdInfo adInfo);

    void onRewardedVideoAdRewarded(String placementId, AdInfo adInfo);

    void onRewardedVideoAdShowFailed(String placementId, IronSourceError error);

    void onRewardedVideoAdClosed(String placementId);
}
