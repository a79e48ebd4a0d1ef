// Stand-in for Play Billing's client: a local store on this device (see PlayStore) that answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Results reach their listeners on the main looper. Calls that need Play's servers answer NETWORK_ERROR offline. */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }

    private final Context context;
    private final PlayStore store;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean ended;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.store = PlayStore.of(this.context);
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * This stub never calls onBillingServiceDisconnected, unlike Play Billing, which calls it when
     * its connection to the Play service drops.
     */
    public void startConnection(BillingClientStateListener listener) {
        if (ended) throw new IllegalStateException("Client was already closed and can't be reused.");
        mainHandler.post(() -> {
            ready = !ended;
            listener.onBillingSetupFinished(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED));
        });
    }

    public void endConnection() {
        ready = false;
        ended = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** Owned purchases come from the device's cache, so they answer offline too. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        // Only purchases held by this device's local store are returned. Play Billing returns what
        // the Google account owns, whichever device it was bought on.
        List<Purchase> owned = ready ? store.owned(params.productType) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(code), owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        int code = serverCode();
        List<ProductDetails> details = new ArrayList<>();
        if (code == BillingResponseCode.OK) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                ProductDetails found = store.details(product.productId);
                if (found != null && found.getProductType().equals(product.productType)) details.add(found);
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(code), details));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        int code = serverCode();
        List<PurchaseHistoryRecord> history = code == BillingResponseCode.OK ? store.history(params.productType) : null;
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result(code), history));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = serverCode();
        if (code == BillingResponseCode.OK) code = store.consume(params.purchaseToken);
        int answer = code;
        mainHandler.post(() -> listener.onConsumeResponse(result(answer), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = serverCode();
        if (code == BillingResponseCode.OK) code = store.acknowledge(params.purchaseToken);
        int answer = code;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(answer)));
    }

    /**
     * Shows the purchase sheet for the one product in the params. The sheet's outcome reaches the
     * PurchasesUpdatedListener later; without payment it is USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no screen opens, while Play Billing starts its purchase
        // screen from that activity. The offer token in the params is never read, so every offer
        // of a subscription is bought the same way.
        int code = serverCode();
        if (code != BillingResponseCode.OK) return result(code);
        if (params.productDetailsParamsList.size() != 1) return result(BillingResponseCode.DEVELOPER_ERROR);
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        if (store.owns(product.getProductId())) return result(BillingResponseCode.ITEM_ALREADY_OWNED);
        String oldToken = params.subscriptionUpdateParams == null ? null : params.subscriptionUpdateParams.oldPurchaseToken;
        mainHandler.post(() -> {
            int paid = store.pay(product.getProductId());
            List<Purchase> purchases = null;
            if (paid == BillingResponseCode.OK) {
                purchases = new ArrayList<>();
                purchases.add(store.buy(product, oldToken));
            }
            purchasesUpdatedListener.onPurchasesUpdated(result(paid), purchases);
        });
        return result(BillingResponseCode.OK);
    }

    @SuppressWarnings("deprecation")
    private int serverCode() {
        if (!ready) return BillingResponseCode.SERVICE_DISCONNECTED;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected() ? BillingResponseCode.OK : BillingResponseCode.NETWORK_ERROR;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "stand-in answer " + code);
    }
}
