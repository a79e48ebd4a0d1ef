/*
 * Translates Play Billing library results into this app's purchase-status numbers and readable
 * names, and flattens product details into a JSON object. Two static lookup tables, filled once
 * when the class loads, map billing response codes and numeric result codes to PurchaseStatus
 * ordinals. The lookup methods fall back to the fail status for any code missing from those
 * tables. The name methods return an empty string for codes they do not list. toJsonObject reads
 * either a subscription's pricing phases or a one-time offer and writes price, currency and
 * introductory-price fields for the product.
 */
package app.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.torbezo.mystory.purchase.InappPurchaseManager.PurchaseStatus;
import org.torbezo.mystory.purchase.util.HexUtils;

public class BillingUtils {

    private static final int MICROS_PER_UNIT = 1_000_000;

    private static final String TAG = "BillingUtils";

    /**
     * Maps numeric result codes to PurchaseStatus ordinals, so the stored numbers follow the
     * enum's declaration order. Codes 0 and 101 have names in resultCodeName but no entry here, so
     * resultCodeToStatus resolves them to kStatusFail.
     */
    private static final Map<Integer, Integer> RESULT_CODE_TO_STATUS = new HashMap<>();
    /**
     * Maps Play Billing response codes to PurchaseStatus ordinals. ERROR, DEVELOPER_ERROR,
     * ITEM_ALREADY_OWNED and SERVICE_TIMEOUT have no entry, so billingCodeToStatus turns them into
     * kStatusFail.
     */
    private static final Map<Integer, Integer> BILLING_CODE_TO_STATUS;

    static {
        // The four failure codes 2, 99, 102 and 103 all share kStatusVerificationFailed; only 100
        // gets a status of its own.
        RESULT_CODE_TO_STATUS.put(1, PurchaseStatus.kStatusSuccess.ordinal()); // SUCCESS
        RESULT_CODE_TO_STATUS.put(2, PurchaseStatus.kStatusVerificationFailed.ordinal()); // FAILED
        RESULT_CODE_TO_STATUS.put(100, PurchaseStatus.kStatusVerificationConnectFailed.ordinal()); // CONNECTION_FAILED
        RESULT_CODE_TO_STATUS.put(99, PurchaseStatus.kStatusVerificationFailed.ordinal()); // UNKNOWN_ERROR
        RESULT_CODE_TO_STATUS.put(102, PurchaseStatus.kStatusVerificationFailed.ordinal()); // HTTP_PROBLEM
        RESULT_CODE_TO_STATUS.put(103, PurchaseStatus.kStatusVerificationFailed.ordinal()); // RUNTIME_EXCEPTION

        BILLING_CODE_TO_STATUS = new HashMap<>();
        BILLING_CODE_TO_STATUS.put(BillingResponseCode.OK, PurchaseStatus.kStatusSuccess.ordinal());
        BILLING_CODE_TO_STATUS.put(BillingResponseCode.USER_CANCELED, PurchaseStatus.kStatusCancelled.ordinal());
        BILLING_CODE_TO_STATUS.put(BillingResponseCode.ITEM_UNAVAILABLE, PurchaseStatus.kStatusUnknownProduct.ordinal());
        BILLING_CODE_TO_STATUS.put(BillingResponseCode.FEATURE_NOT_SUPPORTED, PurchaseStatus.kStatusBillingFeatureNotSupported.ordinal());
        BILLING_CODE_TO_STATUS.put(BillingResponseCode.SERVICE_DISCONNECTED, PurchaseStatus.kStatusBillingServiceDisconnected.ordinal());
        BILLING_CODE_TO_STATUS.put(BillingResponseCode.SERVICE_UNAVAILABLE, PurchaseStatus.kStatusBillingServiceUnavailable.ordinal());
        BILLING_CODE_TO_STATUS.put(BillingResponseCode.BILLING_UNAVAILABLE, PurchaseStatus.kStatusBillingUnavailable.ordinal());
        BILLING_CODE_TO_STATUS.put(BillingResponseCode.ITEM_NOT_OWNED, PurchaseStatus.kStatusBillingItemNotOwned.ordinal());
        BILLING_CODE_TO_STATUS.put(BillingResponseCode.NETWORK_ERROR, PurchaseStatus.kStatusBillingNetworkError.ordinal());
    }

    /**
     * Returns the constant name of a billing response code, or an empty string for any code not
     * listed in the switch.
     */
    public static String billingResponseName(int responseCode) {
        String name = "";
        switch (responseCode) {

            case BillingResponseCode.BILLING_UNAVAILABLE:
                name = "BILLING_UNAVAILABLE";
                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                name = "DEVELOPER_ERROR";
                break;
            case BillingResponseCode.ERROR:
                name = "ERROR";
                break;
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                name = "FEATURE_NOT_SUPPORTED";
                break;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                name = "ITEM_ALREADY_OWNED";
                break;
            case BillingResponseCode.ITEM_NOT_OWNED:
                name = "ITEM_NOT_OWNED";
                break;
            case BillingResponseCode.ITEM_UNAVAILABLE:
                name = "ITEM_UNAVAILABLE";
                break;
            case BillingResponseCode.NETWORK_ERROR:
                name = "NETWORK_ERROR";
                break;
            case BillingResponseCode.OK:
                name = "OK";
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
                name = "SERVICE_DISCONNECTED";
                break;
            case BillingResponseCode.SERVICE_TIMEOUT:
                name = "SERVICE_TIMEOUT";
                break;
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                name = "SERVICE_UNAVAILABLE";
                break;
            case BillingResponseCode.USER_CANCELED:
                name = "USER_CANCELED";
                break;

        }

        return name;
    }

    /**
     * Follows the same pattern for purchase states: PENDING, PURCHASED or UNSPECIFIED_STATE, and
     * an empty string for anything else.
     */
    public static String purchaseStateName(int purchaseState) {
        String name = "";
        switch (purchaseState) {

            case Purchase.PurchaseState.PENDING:
                name = "PENDING";
                break;
            case Purchase.PurchaseState.PURCHASED:
                name = "PURCHASED";
                break;
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                name = "UNSPECIFIED_STATE";
                break;

        }

        return name;
    }

    /**
     * Hashes the string with SHA-256 and returns the 32-byte digest as rendered by HexUtils. A
     * null input throws IllegalArgumentException, and the method returns null only if the runtime
     * has no SHA-256 implementation.
     */
    public static String sha256Hex(String value) {
        if (value == null)
            throw new IllegalArgumentException("value cannot be null");

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            byte[] hash = md.digest(value.getBytes());
            return HexUtils.toHexString(hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Names the numeric result codes that RESULT_CODE_TO_STATUS uses, plus 0 and 101; any other
     * value gives an empty string.
     */
    public static String resultCodeName(int purchaseState) {
        String name = "";
        switch (purchaseState) {

            case 1:
                name = "SUCCESS";
                break;
            case 2:
                name = "FAILED";
                break;
            case 100:
                name = "CONNECTION_FAILED";
                break;
            case 101:
                name = "MALFORMED_URL";
                break;
            case 102:
                name = "HTTP_PROBLEM";
                break;
            case 99:
                name = "UNKNOWN_ERROR";
                break;
            case 103:
                name = "RUNTIME_EXCEPTION";
                break;
            case 0:
                name = "UNDEFINED";
                break;

        }

        return name;
    }

    /**
     * Looks up the status ordinal for a billing response code. An unmapped code such as ERROR
     * yields kStatusFail's ordinal instead of null.
     */
    public static int billingCodeToStatus(int billingCode) {
        Integer status = BILLING_CODE_TO_STATUS.get(billingCode);
        if (status == null) {
            return PurchaseStatus.kStatusFail.ordinal();
        } else {
            return status.intValue();
        }
    }

    /**
     * Does the same lookup over result codes: 1 gives kStatusSuccess's ordinal, while 101 or any
     * unknown code gives kStatusFail's.
     */
    public static int resultCodeToStatus(int resultCode) {
        Integer status = RESULT_CODE_TO_STATUS.get(resultCode);
        if (status == null) {
            return PurchaseStatus.kStatusFail.ordinal();
        } else {
            return status.intValue();
        }
    }

    /**
     * Builds the JSON description of one product. For a subscription it scans every pricing phase
     * of every offer, keeping the highest price as the regular price and the lowest non-zero price
     * as the introductory one. For a one-time product it copies the single offer's price and
     * currency.
     */
    public static JsonObject toJsonObject(ProductDetails productDetails) {
        JsonObject productObject = new JsonObject();
        String productType = productDetails.getProductType();
        String price = "";
        String priceCurrencyCode = "";
        double priceInLocalCurrency = 0.0;
        String introPrice = "";
        // introPriceMicros contains the lowest non-zero subscription price(micro-units) among the pricing phases
        long introPriceMicros = Long.MAX_VALUE;
        // priceMicros contains the highest subscription price(micro-units) among the pricing phases
        long priceMicros = 0;
        try {

            // Compares against the subscription type string "subs" held in ProductType.SUB; every
            // other type takes the one-time branch.
            if (productType.equals(ProductType.SUB.value)) {
                Iterator<ProductDetails.SubscriptionOfferDetails> offerIterator = productDetails.getSubscriptionOfferDetails().iterator();

                while (offerIterator.hasNext()) {
                    ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = offerIterator.next();
                    Iterator<ProductDetails.PricingPhase> phaseIterator = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().iterator();

                    while (phaseIterator.hasNext()) {
                        ProductDetails.PricingPhase pricingPhase = phaseIterator.next();

                        long _priceMicros = pricingPhase.getPriceAmountMicros();
                        // The currency code is overwritten on each phase, so the last phase seen
                        // supplies it.
                        priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                        // Free phases are skipped so they never count as the introductory price.
                        // Example: phases of 0, 990000 and 4990000 micros give introPriceMicros
                        // 990000 and priceMicros 4990000.
                        if (_priceMicros < introPriceMicros && _priceMicros != 0L) {
                            introPriceMicros = _priceMicros;
                            introPrice = pricingPhase.getFormattedPrice();
                        }

                        if (_priceMicros > priceMicros) {
                            priceMicros = _priceMicros;
                            price = pricingPhase.getFormattedPrice();
                        }
                    }
                }

                // Example: a single paid phase of 4990000 micros sets both trackers to 4990000, so
                // the introductory fields are cleared.
                if (priceMicros == introPriceMicros) {
                    // priceMicros == introPriceMicros means there is no introductory price associated with this product.
                    introPriceMicros = 0;
                    introPrice = "";
                }

                // Converts micros to units by dividing by 1e6, so 4990000 micros becomes 4.99.
                priceInLocalCurrency = (double) priceMicros / 1e6;
            } else {
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                // Applies the same micro-to-unit conversion to the one-time offer's single price.
                priceInLocalCurrency = (double) oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1e6;
                price = oneTimePurchaseOfferDetails.getFormattedPrice();
                priceCurrencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                // a one-time product has no introductory price
                introPriceMicros = 0;
            }
        } catch (NullPointerException e) {
            // When a null is met partway, every field keeps the value it had reached, and the JSON
            // below is still built from those values.
            e.getMessage();
        }

        // getProductId, getTitle and getDescription are called outside the try block, so they run
        // even after a caught null.
        productObject.addProperty("productId", productDetails.getProductId());
        productObject.addProperty("price", price);
        productObject.addProperty("priceCurrencyCode", priceCurrencyCode);
        productObject.addProperty("priceInLocalCurrency", priceInLocalCurrency);
        productObject.addProperty("type", productType);
        productObject.addProperty("title", productDetails.getTitle());
        productObject.addProperty("description", productDetails.getDescription());
        productObject.addProperty("introductoryPrice", introPrice);
        // Written in units, so 990000 micros becomes 0.99; it is 0 when the introductory price was
        // cleared or the product is one-time.
        productObject.addProperty("introductoryPriceLocal", (double) introPriceMicros / 1e6);

        return productObject;
    }
}
