// Stand-in for the DraraTix SDK's cached video offer: where a click on it leads.
package com.draratix.android.sdk.api.data;

public class OfferCacheEntity {
    public String clickThroughUrl;
}
