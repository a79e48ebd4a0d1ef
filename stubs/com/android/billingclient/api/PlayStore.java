// Stand-in for the Play Store app's side of billing: the catalogue file beside it and what this device owns.
package com.android.billingclient.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.WeakHashMap;

/** One store per application, so what is owned outlives a client and an activity, as it does in Play. */
final class PlayStore {
    private static final Map<Context, PlayStore> STORES = new WeakHashMap<>();

    private final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    private final List<Purchase> owned = new ArrayList<>();
    private final List<Purchase> bought = new ArrayList<>();
    private int orders;

    static synchronized PlayStore of(Context application) {
        PlayStore store = STORES.get(application);
        if (store == null) {
            store = new PlayStore();
            STORES.put(application, store);
        }
        return store;
    }

    private PlayStore() {
        try (Reader reader = new InputStreamReader(PlayStore.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("products")) {
                ProductDetails details = ProductDetails.from(element.getAsJsonObject());
                catalogue.put(details.getProductId(), details);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("catalogue.json unreadable", e);
        }
    }

    ProductDetails details(String productId) {
        return catalogue.get(productId);
    }

    /**
     * Asks the purchase sheet. The stand-in has none and answers USER_CANCELED: only a PaymentSheet
     * that test code registers can pay.
     */
    int pay(String productId) {
        for (PaymentSheet sheet : ServiceLoader.load(PaymentSheet.class, PaymentSheet.class.getClassLoader())) {
            return sheet.pay(productId);
        }
        return BillingClient.BillingResponseCode.USER_CANCELED;
    }

    synchronized Purchase buy(ProductDetails product, String replacedToken) {
        if (replacedToken != null) owned.removeIf(p -> p.getPurchaseToken().equals(replacedToken));
        Purchase purchase = new Purchase(product, String.format("GPA.0000-0000-0000-%05d", ++orders),
                UUID.randomUUID().toString(), System.currentTimeMillis());
        owned.add(purchase);
        bought.add(purchase);
        return purchase;
    }

    synchronized boolean owns(String productId) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId)) return true;
        }
        return false;
    }

    synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.productType.equals(productType)) list.add(purchase);
        }
        return list;
    }

    /** The latest purchase of each product, newest first. */
    synchronized List<PurchaseHistoryRecord> history(String productType) {
        Map<String, PurchaseHistoryRecord> latest = new LinkedHashMap<>();
        for (int i = bought.size() - 1; i >= 0; i--) {
            Purchase purchase = bought.get(i);
            if (purchase.productType.equals(productType)) latest.putIfAbsent(purchase.getProducts().get(0), new PurchaseHistoryRecord(purchase));
        }
        return new ArrayList<>(latest.values());
    }

    /** Only an owned in-app product can be consumed; it is then no longer owned. */
    synchronized int consume(String token) {
        for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
            Purchase purchase = it.next();
            if (purchase.getPurchaseToken().equals(token)) {
                if (!purchase.productType.equals(BillingClient.ProductType.INAPP)) return BillingClient.BillingResponseCode.DEVELOPER_ERROR;
                it.remove();
                return BillingClient.BillingResponseCode.OK;
            }
        }
        return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }

    /**
     * Unacknowledged purchases stay owned here for good, while Play refunds and revokes a purchase
     * that is not acknowledged within three days.
     */
    synchronized int acknowledge(String token) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase purchase = owned.get(i);
            if (purchase.getPurchaseToken().equals(token)) {
                owned.set(i, purchase.acknowledged());
                return BillingClient.BillingResponseCode.OK;
            }
        }
        return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }
}
