package com.ironsource.mediationsdk.listener;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * App-side offerwall callbacks. ListenerDispatcher relays all of them on its looper thread except
 * onOfferwallAdCredited, which runs on the caller's thread because its return value is passed
 * back.
 */
public interface OfferwallListener {

	/**
	 * Invoked when there is a change in the offerwall availability status.
	 *
	 * @param available - whether the offerwall is available.
	 */
	public void onOfferwallAvailable(boolean available);

	/**
	 * Invoked when the offerwall has opened.
	 */
	public void onOfferwallOpened();

	/**
	 * Invoked when the offerwall has closed.
	 */
	public void onOfferwallClosed();

	/**
	 * Invoked when the offerwall failed to show.
	 *
	 * @param error - An object which represents the reason of showFailed
	 */
	public void onOfferwallShowFailed(IronSourceError error);

	/**
	 * Invoked when the user was credited.
	 *
	 * @param credits - The number of credits user earned.
	 * @param totalCredits - The total number of credits earned by the user.
	 * @param totalCreditsFlag - Flag reported together with the credits.
	 * @return whether the event was handled.
	 */
	public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);


	/**
	 * Invoked when the credits request fails.
	 *
     * @param error - An object which represents the reason of creditsFailed
	 */
	public void onGetOfferwallCreditsFailed(IronSourceError error);


}
