package org.torbezo.mystory.purchase.verification;

/**
 * The verification server's answer for the purchase with orderId. resultCode is one of PurchaseVerificationHelper's
 * codes; the werified ids are those the server confirmed, null when it confirmed none.
 */
public record VerificationResult(String orderId, int resultCode, String werifiedProductId, String werifiedOrderId) {
    public boolean isSuccessful() {
        return resultCode == PurchaseVerificationHelper.SUCCESS;
    }
}
