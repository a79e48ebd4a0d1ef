// Stand-in for the DraraTix SDK's ad (SDK 5): its creative type and reward.
package com.draratix.android.sdk.api.data;

public class Ad {
    public String type;
    int rewardQuantity;
    String rewardText;
}
