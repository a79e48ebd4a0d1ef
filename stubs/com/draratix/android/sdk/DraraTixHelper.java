// Stand-in for the DraraTix SDK's helper: keeps the ids the app starts the SDK with and hands the offer viewer's result
// to the app's listener.
package com.draratix.android.sdk;

import android.app.Activity;
import android.content.Intent;

import com.draratix.android.sdk.activity.DraraTixOfferViewerActivity;

public class DraraTixHelper {
    public interface DraraTixListener {
        void onOfferCompleted();

        void onOfferCancelled();
    }

    private static final DraraTixHelper INSTANCE = new DraraTixHelper();

    private String distributorId;
    private String propertyId;

    public static DraraTixHelper getInstance() {
        return INSTANCE;
    }

    public void initialize(String distributorId, String propertyId) {
        this.distributorId = distributorId;
        this.propertyId = propertyId;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    /** Reads a result of the offer viewer that DraraTixPresentation started; other results are not the SDK's. */
    public static void processActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
            DraraTixListener listener) {
        if (requestCode != DraraTixPresentation.REQUEST_CODE) {
            return;
        }
        if (resultCode == DraraTixOfferViewerActivity.RESULT_COMPLETED) {
            listener.onOfferCompleted();
        } else {
            listener.onOfferCancelled();
        }
    }
}
