// Stand-in for the Audience Network's ad controller, which holds the placement id of the ad it drives.
package com.facebook.ads.internal;

public class DisplayAdController {
    private final String placementId;

    public DisplayAdController(String placementId) {
        this.placementId = placementId;
    }
}
