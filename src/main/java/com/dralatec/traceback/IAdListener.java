package com.dralatec.traceback;

import org.json.JSONObject;

/**
 * Ad callbacks of a tracked view (K) that belongs to an owner (T) such as an Activity.
 */
public interface IAdListener<K, T> {
    void onAdDisplayed(JSONObject data, K view, T owner);

    void onAdDisplayedExtra(JSONObject data, K view, T owner);

    void onAdClickedFromJs(JSONObject data, K view, Object source, T owner);

    void onAdClicked(JSONObject data, K view, Object source, T owner);

    void onAdClosed(JSONObject data, K view, T owner);

    void onViewAttached(JSONObject data, K view, T owner);

    void onWebChromeClientEvent(JSONObject data, K view, Object source, T owner);

    void onCustomEvent(JSONObject data, K view, T owner);

    /** The tag that tells this listener's events apart; none by default. */
    default String getTag(K view) {
        return null;
    }
}
