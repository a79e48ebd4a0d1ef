// Stand-in for the ironSource SDK's interstitial failure callbacks by placement.
package com.ironsource.mediationsdk.listener;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialPlacementErrorListener {
    void onInterstitialAdLoadFailed(String placementId, IronSourceError error);

    void onInterstitialAdShowFailed(String placementId, IronSourceError error);
}
