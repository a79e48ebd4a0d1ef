package org.torbezo.mystory.purchase;

import android.util.Log;

/**
 * The game's side of billing: BillingClientWrapper hands its results to these calls. The game's native side is not
 * part of this build, so each call logs what the game receives.
 */
public class InappPurchaseManager {
    private static final String TAG = "InappPurchaseManager";

    /** Statuses go to the game as ordinals, so kStatusSuccess stays first (callers pass 0 for success). */
    public enum PurchaseStatus {
        kStatusSuccess,
        kStatusFail,
        kStatusCancelled,
        kStatusUnknownProduct,
        kStatusVerificationFailed,
        kStatusVerificationConnectFailed,
        kStatusBillingFeatureNotSupported,
        kStatusBillingServiceDisconnected,
        kStatusBillingServiceUnavailable,
        kStatusBillingUnavailable,
        kStatusBillingItemNotOwned,
        kStatusBillingNetworkError,
        kStatusBillingClientUnready,
        kStatusFailedGettingSKUDetails
    }

    private static String status(int status) {
        return status >= 0 && status < PurchaseStatus.values().length ? PurchaseStatus.values()[status].name() : String.valueOf(status);
    }

    public static void skuDataReceived(String json) {
        Log.i(TAG, "skuDataReceived " + json);
    }

    public static void skuQuerryFailed(int billingResponseCode, String debugMessage) {
        Log.i(TAG, "skuQuerryFailed " + billingResponseCode + " " + debugMessage);
    }

    public static void purchaseSetupFailed(int status, String debugMessage) {
        Log.i(TAG, "purchaseSetupFailed " + status(status) + " " + debugMessage);
    }

    public static void purchaseFailed(int status, String productId, String message) {
        Log.i(TAG, "purchaseFailed " + status(status) + " " + productId + " " + message);
    }

    public static void purchaseCompleted(int status, String productId, String verifiedOrderId, String orderId, int quantity) {
        Log.i(TAG, "purchaseCompleted " + status(status) + " " + productId + " " + verifiedOrderId + " " + orderId + " x" + quantity);
    }

    public static void subscriptionReceived(int status, String productId, String receipt, String orderId, long purchaseTime,
                                            boolean active) {
        Log.i(TAG, "subscriptionReceived " + status(status) + " " + productId + " '" + receipt + "' " + orderId + " at "
                + purchaseTime + " " + active);
    }
}
