// Stand-in for the DraraTix SDK's offer (SDK 4): its creative type and reward.
package com.draratix.android.sdk.api.data;

public class Offer {
    public String type;
    private int rewardQuantity;
    private String rewardText;

    public int getRewardQuantity() {
        return rewardQuantity;
    }

    public String getRewardText() {
        return rewardText;
    }
}
