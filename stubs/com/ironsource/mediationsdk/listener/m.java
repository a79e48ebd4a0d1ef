// Stand-in for the ironSource SDK's interstitial listener, under the short name the Fyber adapter implements.
package com.ironsource.mediationsdk.listener;

import com.ironsource.mediationsdk.logger.b;

public interface m {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(b error);

    void onInterstitialAdOpened();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(b error);

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
