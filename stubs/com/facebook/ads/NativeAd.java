// Stand-in for the Audience Network's native ad.
package com.facebook.ads;

public class NativeAd extends NativeAdBase {
    public NativeAd(String placementId) {
        super(placementId);
    }
}
