// Stand-in for the DraraTix SDK's ad accessor, under the short name the tracking connector calls: the ad's reward as
// JSON under the given keys.
package com.draratix.android.sdk.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TracebackDraraTixAd {
    public static JSONObject ˊ(Ad ad, String rewardKey, String rewardTypeKey) {
        try {
            return new JSONObject().put(rewardKey, ad.rewardQuantity).put(rewardTypeKey, ad.rewardText);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
