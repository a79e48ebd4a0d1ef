// Stand-in for Play Billing's purchase: a snapshot of one owned product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    final String productType;
    private final List<String> products;
    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final boolean acknowledged;

    Purchase(ProductDetails product, String orderId, String purchaseToken, long purchaseTime) {
        this(product.getProductType(), Collections.singletonList(product.getProductId()), orderId, purchaseToken,
                purchaseTime, false);
    }

    private Purchase(String productType, List<String> products, String orderId, String purchaseToken, long purchaseTime,
                     boolean acknowledged) {
        this.productType = productType;
        this.products = products;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.acknowledged = acknowledged;
    }

    Purchase acknowledged() {
        return new Purchase(productType, products, orderId, purchaseToken, purchaseTime, true);
    }

    public List<String> getProducts() {
        return products;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        // Always PURCHASED here; Play Billing also reports PENDING while a purchase awaits
        // payment.
        return PurchaseState.PURCHASED;
    }

    public int getQuantity() {
        // Always 1 here; Play Billing reports the number bought for multi-quantity purchases.
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** Two snapshots are equal when they show the same purchase in the same state. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && ((Purchase) other).purchaseToken.equals(purchaseToken)
                && ((Purchase) other).acknowledged == acknowledged;
    }

    @Override
    public int hashCode() {
        return purchaseToken.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase" + products + " order " + orderId;
    }
}
