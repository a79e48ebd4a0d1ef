// Stand-in for Play Billing's product details, read from an entry of the catalogue file.
package com.android.billingclient.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class ProductDetails {
    /**
     * A phase here carries only a price and currency, with no billing period or recurrence, unlike
     * Play Billing's pricing phases.
     */
    public static class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        PricingPhase(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        /**
         * The price is always formatted in US style, whatever the device's locale. Play Billing
         * supplies a price string already formatted for the buyer.
         */
        public String getFormattedPrice() {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setCurrency(Currency.getInstance(priceCurrencyCode));
            return priceAmountMicros == 0 ? "Free" : format.format(priceAmountMicros / 1e6);
        }
    }

    public static class OneTimePurchaseOfferDetails extends PricingPhase {
        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            super(priceAmountMicros, priceCurrencyCode);
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList = new ArrayList<>();

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases = new PricingPhases();

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    private final JsonObject entry;
    private OneTimePurchaseOfferDetails oneTimeOffer;
    private List<SubscriptionOfferDetails> subscriptionOffers;

    private ProductDetails(JsonObject entry) {
        this.entry = entry;
    }

    /** An in-app entry has a "price" in micros; a subscription has "offers", each a list of phase prices in micros. */
    static ProductDetails from(JsonObject entry) {
        ProductDetails details = new ProductDetails(entry);
        String currency = entry.get("currency").getAsString();
        if (entry.has("offers")) {
            details.subscriptionOffers = new ArrayList<>();
            for (JsonElement offer : entry.getAsJsonArray("offers")) {
                SubscriptionOfferDetails offerDetails = new SubscriptionOfferDetails(details.getProductId() + ":offer" + details.subscriptionOffers.size());
                for (JsonElement price : offer.getAsJsonArray()) {
                    offerDetails.pricingPhases.pricingPhaseList.add(new PricingPhase(price.getAsLong(), currency));
                }
                details.subscriptionOffers.add(offerDetails);
            }
        } else {
            details.oneTimeOffer = new OneTimePurchaseOfferDetails(entry.get("price").getAsLong(), currency);
        }
        return details;
    }

    public String getProductId() {
        return entry.get("productId").getAsString();
    }

    public String getProductType() {
        return entry.get("type").getAsString();
    }

    public String getTitle() {
        return entry.get("title").getAsString();
    }

    public String getDescription() {
        return entry.get("description").getAsString();
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }
}
