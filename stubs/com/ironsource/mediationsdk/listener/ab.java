// Stand-in for the ironSource SDK's rewarded video listener, under the short name the Fyber adapter implements.
package com.ironsource.mediationsdk.listener;

import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.k;

public interface ab {
    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdClicked(k placement);

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdRewarded(k placement);

    void onRewardedVideoAdShowFailed(b error);

    void onRewardedVideoAdClosed();
}
