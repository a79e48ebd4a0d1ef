// Stand-in for the DraraTix SDK's kinds of placement.
package com.draratix.android.sdk.placement;

public enum PlacementType {
    INTERSTITIAL,
    REWARDED
}
