// Stand-in for the ironSource SDK's interstitial callbacks by placement.
package com.ironsource.mediationsdk.listener;

public interface InterstitialPlacementListener extends InterstitialPlacementErrorListener {
    void onInterstitialAdReady(String placementId);

    void onInterstitialAdOpened(String placementId);

    void onInterstitialAdShowSucceeded(String placementId);

    void onInterstitialAdClicked(String placementId);

    void onInterstitialAdClosed(String placementId);
}
