package com.ironsource.mediationsdk.listener;

/**
 * ListenerDispatcher calls this on its looper thread, not the caller's.
 */
public interface RewardedInterstitialListener {
	/**
	 * Invoked when the user should be rewarded for the interstitial.
	 */
	public void onInterstitialAdRewarded2();
}
