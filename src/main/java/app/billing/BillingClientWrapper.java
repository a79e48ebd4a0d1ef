/*
 * Wraps the Play Billing client as one process-wide object that serves whichever StoryGame
 * activity was last passed to getInstance. Connecting leads to onBillingSetupFinished, which
 * re-queries every product id already registered in the two detail maps. onProductDetailsResponse
 * fills those maps and, once both product types are loaded, sends the product JSON to the game and
 * queries owned purchases. handlePurchase tracks each purchase in the shared purchases list,
 * routes it by state, and sends unacknowledged ones to PurchaseVerificationHelper. A successful
 * verification notifies the game on the GL thread, reports revenue, and then consumes an in-app
 * item or acknowledges a subscription, with consume failures persisted in SharedPreferences for a
 * later retry.
 */
package app.billing;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.singular.sdk.Singular;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.torbezo.mystory.NanoAndroidFunctions;
import org.torbezo.mystory.StoryGame;
import org.torbezo.mystory.purchase.InappPurchaseManager;
import org.torbezo.mystory.purchase.verification.PurchaseVerificationHelper;
import org.torbezo.mystory.purchase.verification.VerificationResult;

/**
 * The wrapper is itself the listener for connection state, purchase updates, product detail
 * responses and verification results, so every asynchronous reply lands on this one object and
 * shares its fields.
 */
public class BillingClientWrapper implements BillingClientStateListener,
                                             PurchasesUpdatedListener,
                                             ProductDetailsResponseListener,
                                             PurchaseVerificationHelper.VerificationCallback {

    /**
     * SharedPreferences file that holds only the tokens whose consumption failed with a retryable
     * code.
     */
    private static final String PREFS_NAME = "org.torbezo.mystory.BillingPreferences";
    /**
     * The value stored under this key is the tokens joined by single spaces, for example "t1 t2".
     */
    private static final String PENDING_CONSUMPTION_KEY = "purchaseTokensPendingConsumption";
    /**
     * Used both for rebuilding the client after a disconnect and for the delayed verification
     * retry, so each waits 10 seconds.
     */
    private static final int RECONNECT_DELAY_MS = 10_000;
    private static final String LOG_TAG = "StoryGameBillingClient";

    /**
     * The field is volatile so the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile BillingClientWrapper instance;

    /**
     * Reassigned by getInstance and used as the Context for the client, the preferences and the
     * billing flow, and for posting results to the GL thread.
     */
    private StoryGame storyGame;
    /**
     * Bound to the main looper in the constructor, so delayed restarts and retries run on the main
     * thread whichever thread scheduled them.
     */
    private final Handler mainHandler;
    /**
     * This field is null until restartBillingClient builds a client and again after endConnection,
     * which is why isClientReady checks for null before isReady.
     */
    private BillingClient billingClient;
    /**
     * Set by purchase from pgUserId. It is passed unhashed to verification and only hashed when
     * placed on the billing flow params.
     */
    private String obfuscatedAccountId;

    /**
     * A flag becomes true when an OK response with at least one product of that type arrives, or
     * when no id of that type is requested.
     * Purchases are queried only once both flags are true.
     */
    private boolean inAppDetailsLoaded = false;
    private boolean subsDetailsLoaded  = false;

    /**
     * A key mapped to null means the id was requested but no details have arrived yet;
     * getProductDetails returns null for it and retryMissingProductDetails queries it again.
     */
    private Map<String, ProductDetails> inAppProductDetails = new HashMap<>();
    private Map<String, ProductDetails> subsProductDetails  = new HashMap<>();
    /**
     * Purchases currently being processed. handlePurchase ignores one that is already in this list
     * (by equals), and finishPurchase removes entries by token.
     */
    private List<Purchase> purchases = new ArrayList<>();

    /**
     * The constructor does not build a billing client; that happens only through
     * restartBillingClient.
     */
    private BillingClientWrapper(StoryGame storyGame) {
        this.storyGame = storyGame;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Later calls return the existing instance, now working for the given storyGame, so a
     * recreated activity is not served through the destroyed one.
     */
    public static BillingClientWrapper getInstance(StoryGame storyGame) {
        // The first check skips locking once an instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating a wrapper.
        if (instance == null) {
            synchronized (BillingClientWrapper.class) {
                if (instance == null) {
                    instance = new BillingClientWrapper(storyGame);
                }
            }
        }
        instance.storyGame = storyGame;
        return instance;
    }

    /**
     * The client delivers purchase updates to this object, and enablePendingPurchases lets pending
     * purchases reach handlePurchase, which untracks them until they turn into purchases.
     */
    private void createBillingClient() {
        try {
            billingClient = BillingClient.newBuilder(storyGame)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * Nulling the field after ending the connection makes isClientReady false, so queries and
     * purchases return early until a new client has connected.
     */
    private void endConnection() {
        if (billingClient == null) return;
        billingClient.endConnection();
        billingClient = null;
    }

    /**
     * The old connection is ended before a new client is built, and the outcome of startConnection
     * arrives later in onBillingSetupFinished or onBillingServiceDisconnected.
     */
    private void restartBillingClient() {
        endConnection();
        createBillingClient();
        connectClient();
    }

    private boolean isClientReady() {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Splits on runs of whitespace after trimming: " a  b " becomes [a, b]. A blank value returns
     * an empty list rather than the [""] that split would give, and the copy into an ArrayList
     * makes the list mutable for removePendingConsumption.
     */
    private List<String> loadPendingConsumptionTokens() {
        SharedPreferences prefs = storyGame.getSharedPreferences(PREFS_NAME, 0);
        String raw = prefs.getString(PENDING_CONSUMPTION_KEY, "");
        if (raw == null || raw.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(raw.trim().split("\\s+")));
    }

    private boolean isPendingConsumption(String purchaseToken) {
        return loadPendingConsumptionTokens().contains(purchaseToken);
    }

    /**
     * Only the first occurrence of the token is removed, and the rest are rejoined with single
     * spaces: "t1 t2 t3" without t2 becomes "t1 t3". An empty result is stored as "", which loads
     * back as an empty list.
     */
    private void removePendingConsumption(String purchaseToken) {
        if (!isPendingConsumption(purchaseToken)) return;
        List<String> tokens = loadPendingConsumptionTokens();
        tokens.remove(purchaseToken);
        StringBuilder sb = new StringBuilder();
        for (String t : tokens) {
            sb.append(t).append(" ");
        }
        String newTokens = sb.toString().trim();
        SharedPreferences prefs = storyGame.getSharedPreferences(PREFS_NAME, 0);
        String oldTokens = prefs.getString(PENDING_CONSUMPTION_KEY, "");
        prefs.edit().putString(PENDING_CONSUMPTION_KEY, newTokens).apply();
    }

    /**
     * The trim keeps a leading space off the first entry: "" plus "t1" gives "t1", then "t1" plus
     * "t2" gives "t1 t2". A token that is already stored is not added twice.
     */
    private void addPendingConsumption(String purchaseToken) {
        if (isPendingConsumption(purchaseToken)) return;
        SharedPreferences prefs = storyGame.getSharedPreferences(PREFS_NAME, 0);
        String oldTokens = prefs.getString(PENDING_CONSUMPTION_KEY, "");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PENDING_CONSUMPTION_KEY, (oldTokens + " " + purchaseToken).trim());
        editor.apply();
    }

    /**
     * Does nothing if the client is already connected. An IllegalStateException from
     * startConnection is only logged to Crashlytics, and no retry is scheduled here.
     */
    private void connectClient() {
        if (isClientReady()) return;
        try {
            billingClient.startConnection(this);
        } catch (IllegalStateException e) {
            NanoAndroidFunctions.setCustomCrashlyticsLog("Billing client - IllegalStateException - " + e.getMessage());
        }
    }

    /**
     * restartBillingClient is reached only from here, from purchase when the client is not ready,
     * and from the disconnect callback, so the game must call this before any query can run.
     */
    public void reconnect() {
        restartBillingClient();
    }

    /**
     * The detail maps, flags and tracked purchases are kept, so a later reconnect re-queries the
     * same product ids in onBillingSetupFinished.
     */
    public void disconnect() {
        endConnection();
    }

    /**
     * For a StoryGame's onDestroy: a newer StoryGame, created before the old one is destroyed,
     * keeps the wrapper and its connection.
     */
    public static void disconnect(StoryGame storyGame) {
        // The StoryGame is compared by reference, so only the activity currently registered
        // through getInstance can end the connection.
        if (instance.storyGame == storyGame) instance.disconnect();
    }

    /**
     * The decision rests on the response code alone: OK gives true and any other code gives false,
     * with nothing reported.
     */
    private boolean isResultOk(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            String name = BillingUtils.billingResponseName(responseCode);
            return false;
        }
        return true;
    }

    /**
     * The purchase is untracked first, so a later query or update can handle it again. The game
     * then gets one purchaseFailed per product id on the GL thread, or a single call with an empty
     * product id when no purchase is known. A Crashlytics entry is written last.
     */
    private void reportPurchaseFailure(Purchase purchase, int statusCode, String logMessage, String crashlytics) {
        // drop the purchase from the tracked purchases
        if (purchase != null) {
            finishPurchase(purchase.getPurchaseToken(), logMessage);
        }

        // send failed result to client
        if (purchase != null) {
            for (String product : purchase.getProducts()) {
                storyGame.runOnGLThread(() -> {
                    InappPurchaseManager.purchaseFailed(statusCode, product, logMessage);
                });
            }
        } else {
            storyGame.runOnGLThread(() -> {
                InappPurchaseManager.purchaseFailed(statusCode, "", logMessage);
            });
        }

        // send error to crashlytics
        NanoAndroidFunctions.setCustomCrashlyticsLog("PurchaseFailed - " + crashlytics);
    }

    /**
     * The log message holds the response name with the numeric code in parentheses, and the
     * Crashlytics text appends the purchase's product list when there is one. BillingUtils maps
     * the billing code to the game's status value.
     */
    private void reportBillingError(Purchase purchase, int responseCode) {
        String billingResponse = BillingUtils.billingResponseName(responseCode);
        String logMessage = "billing failed with response code " + billingResponse + " (" + responseCode + ")";
        String crashlytics = billingResponse;
        if (purchase != null) {
            crashlytics += " - " + purchase.getProducts();
        }
        reportPurchaseFailure(purchase, BillingUtils.billingCodeToStatus(responseCode), logMessage, crashlytics);
    }

    /**
     * Mirrors reportBillingError, but names and maps the verification result code instead of a
     * billing response code.
     */
    private void reportVerificationError(Purchase purchase, int resultCode) {
        String verificationResponse = BillingUtils.resultCodeName(resultCode);
        String logMessage = "verification failed with status " + verificationResponse + " (" + resultCode + ")";
        String crashlytics = verificationResponse;
        if (purchase != null) {
            crashlytics += " - " + purchase.getProducts();
        }
        reportPurchaseFailure(purchase, BillingUtils.resultCodeToStatus(resultCode), logMessage, crashlytics);
    }

    /**
     * Resetting the flags of the requested types means their next OK responses trigger
     * sendProductData and queryAllPurchases again.
     */
    public void queryAllProductDetails(List<String> inappProducts,
                                       List<String> subsProducts) {
        // A type with no ids has nothing to wait for.
        inAppDetailsLoaded = inappProducts.isEmpty();
        subsDetailsLoaded  = subsProducts.isEmpty();

        // queryProductDetails returns at once for an empty list, so a type with no ids sends no
        // request and relies on its flag already being true. The two replies can arrive in either
        // order.
        queryProductDetails(inappProducts, ProductType.IN_APP);
        queryProductDetails(subsProducts,  ProductType.SUB);
    }

    /**
     * Lets the game request owned purchases, but only after connection and once both detail types
     * have loaded, because handlePurchase reads the product type from the detail maps.
     */
    public void queryPurchasesIfReady() {
        if (!isClientReady() || !inAppDetailsLoaded || !subsDetailsLoaded) return;
        queryAllPurchases();
    }

    /**
     * Each type is its own asynchronous query, and every result passes through handleQueryResult
     * to handlePurchases.
     */
    private void queryAllPurchases() {
        queryPurchasesByType(BillingClient.ProductType.INAPP);
        queryPurchasesByType(BillingClient.ProductType.SUBS);
    }

    private void queryPurchasesByType(String productType) {
        queryPurchases(productType, (billingResult, list) -> handleQueryResult(billingResult, list));
    }

    /**
     * A non-OK query result is dropped without any report to the game.
     */
    private void handleQueryResult(BillingResult billingResult, List<Purchase> purchases) {
        if (!isResultOk(billingResult, purchases)) return;
        handlePurchases(purchases);
    }

    /**
     * Entry point for every purchase from updates, queries and retries. It returns early when the
     * client is not ready or an equal purchase is already tracked, and otherwise routes the
     * purchase by state, pending consumption and acknowledgement.
     */
    private void handlePurchase(Purchase purchase) {
        // verify and process the purchase

        if (!isClientReady() || purchases.contains(purchase)) return;


        int state = purchase.getPurchaseState();
        String stateName = BillingUtils.purchaseStateName(state);
        String prodId = purchase.getProducts().toString();
        long quantity = purchase.getQuantity();
        String token = purchase.getPurchaseToken();
        // Tracking starts before any state check. A branch that never calls finishPurchase, such
        // as the one for other states below, leaves the purchase tracked, so a later equal
        // delivery is ignored.
        purchases.add(purchase);


        // purchase is not ready for consumption yet
        if (state == Purchase.PurchaseState.PENDING || state == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            // A pending purchase is untracked at once, so when it later arrives as PURCHASED
            // through an update or query the duplicate check does not block it.
            finishPurchase(purchase.getPurchaseToken(), "no handling for state " + stateName);
            return;
        }

        // did we get a weird state? ignore
        if (state != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        // data from a previous consumption failure was detected, try again
        if (isPendingConsumption(purchase.getPurchaseToken())) {
            // The token is stored only after an earlier consume attempt failed with a retryable
            // code, so consumption is retried directly without verifying or notifying the game
            // again.
            consumePurchase(purchase.getPurchaseToken());
            return;
        }

        // only verify purchases that are not acknowledged yet
        if (! purchase.isAcknowledged()) {
            // The type comes from the details of the first product id and stays null when those
            // details are missing.
            ProductType productType = null;
            if (! purchase.getProducts().isEmpty()) {
                ProductDetails product = getProductDetails(purchase.getProducts().get(0));
                if (product != null) {
                    String productTypeString = product.getProductType();
                    productType = ProductType.fromValue(productTypeString);
                }
            }
            // The purchase stays tracked while verification runs, so onVerificationResult can find
            // it by order id and onVerificationFailed by token or order id.
            PurchaseVerificationHelper.verifyPurchase(purchase, productType, obfuscatedAccountId, this);
            return;
        }

        // An acknowledged purchase with no stored token is untracked without telling the game
        // anything.
        finishPurchase(purchase.getPurchaseToken(), "purchase already acknowledged");
    }

    /**
     * Linear scan that returns the first tracked purchase matching the predicate, or null when
     * none does.
     */
    private Purchase findPurchase(String value, BiPredicate<String, Purchase> filter) {
        for (Purchase item : purchases) {
            if (filter.test(value, item)) {
                return item;
            }
        }
        return null;
    }

    private Purchase findPurchaseByToken(String purchaseToken) {
        return findPurchase(purchaseToken, (token, item) -> item.getPurchaseToken().equals(token));
    }

    private Purchase findPurchaseByOrderId(String orderId) {
        return findPurchase(orderId, (orderToken, item) -> item.getOrderId().equals(orderToken));
    }

    /**
     * The reason argument is not used here. An unknown token changes nothing, and a known one
     * removes only its first match.
     */
    private void finishPurchase(String purchaseToken, String reason) {
        Purchase finished = findPurchaseByToken(purchaseToken);
        if (finished != null) {
            purchases.remove(finished);
        }
    }

    /**
     * Used for subscriptions after a successful verification, and the outcome is passed to
     * onAcknowledgeResult together with the token.
     */
    private void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, result -> onAcknowledgeResult(purchaseToken, result));
    }

    /**
     * Both outcomes untrack the purchase. After a failure it is still unacknowledged, so the next
     * purchase query delivers it to handlePurchase and it goes to verification again.
     */
    private void onAcknowledgeResult(String purchaseToken, BillingResult result) {
        int responseCode = result.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            finishPurchase(purchaseToken, "acknowledgement success");
            return;
        }
        finishPurchase(purchaseToken, "acknowledgement failed with code " + BillingUtils.billingResponseName(responseCode));
    }

    /**
     * Used for in-app items after verification or from a history lookup, and the token is returned
     * in onConsumeResult.
     */
    private void consumePurchase(String purchaseToken) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.consumeAsync(consumeParams, (result, token) -> onConsumeResult(result, token));
    }

    /**
     * OK untracks the purchase and drops its stored token. ITEM_NOT_OWNED reports a failure to the
     * game, and any code other than DEVELOPER_ERROR stores the token for a retry in
     * handlePurchase. Every non-OK path ends by untracking the purchase, which finds nothing when
     * reportBillingError has already done it.
     */
    private void onConsumeResult(BillingResult result, String purchaseToken) {
        int responseCode = result.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            finishPurchase(purchaseToken, "successfully consumed");
            removePendingConsumption(purchaseToken);
            return;
        }

        String calledFrom = BillingUtils.billingResponseName(responseCode) + result.getDebugMessage();

        if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            Purchase purchase = findPurchaseByToken(purchaseToken);
            if (purchase != null) {
                purchase.getPurchaseState();
            }
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            reportBillingError(findPurchaseByToken(purchaseToken), responseCode);
        } else {
            // remember the token so consumption is retried later
            addPendingConsumption(purchaseToken);
        }

        // Untracking here lets the purchase be handled fresh the next time it is delivered, where
        // the stored token sends it straight to consumption.
        finishPurchase(purchaseToken, "consumption completed with code " + BillingUtils.billingResponseName(responseCode));
    }

    /**
     * In-app details come first and then subscription details, with null placeholders skipped. The
     * result is sent to the game on the GL thread as one JSON object with a "products" array built
     * by BillingUtils.toJsonObject.
     */
    private void sendProductData() {
        try {
            final List<ProductDetails> productDetailsList = Stream.concat(
                            inAppProductDetails.entrySet().stream(),
                            subsProductDetails.entrySet().stream()
                    )
                    .filter(e -> e.getValue() != null)
                    .map(Map.Entry::getValue)
                    .collect(Collectors.toList());

            JsonObject rootObject = new JsonObject();
            JsonArray products = new JsonArray();

            for (ProductDetails product : productDetailsList) {
                products.add(BillingUtils.toJsonObject(product));
            }
            rootObject.add("products", products);

            storyGame.runOnGLThread(() -> {
                InappPurchaseManager.skuDataReceived(rootObject.toString());
            });
        } catch (Exception e) {
        }
    }

    /**
     * Each id is registered with a null placeholder unless details already exist, so ids requested
     * before the client is ready are remembered and re-queried in onBillingSetupFinished. All ids
     * of one type go in a single request; for example, with [a, b] where a is cached, a keeps its
     * details, b maps to null, and both are requested.
     */
    private void queryProductDetails(List<String> productIds, ProductType productType) {
        if (productIds.isEmpty()) return;
        Map<String, ProductDetails> cachedData = (productType == ProductType.SUB) ? subsProductDetails : inAppProductDetails;
        String type = (productType == ProductType.SUB) ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
        List<QueryProductDetailsParams.Product> newProducts = new ArrayList<>();

        for(String productId : productIds) {
            if (!cachedData.containsKey(productId)) {
                cachedData.put(productId, null);
            }
            newProducts.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(type)
                            .build());
        }

        // When the client is not ready no request is sent and the loaded flag for this type stays
        // false until the query after setup.
        if (isClientReady()) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(newProducts)
                            .build();
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
        }
    }

    private void validateProductDetails(List<ProductDetails> productDetailsList) {
        if (productDetailsList == null) return;
        if (productDetailsList.isEmpty()) return;

    }

    /**
     * When the client is not ready the listener is never called, so any callback chain that waits
     * on it simply stops.
     */
    private void queryPurchases(String productType, PurchasesResponseListener listener) {
        if (!isClientReady()) return;
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, listener);
    }

    /**
     * Used when an item reported as already owned is not found as a handled purchase. It looks for
     * an owned in-app purchase of that product before falling back to the purchase history.
     */
    private void checkUnfinishedPurchase(String pendingPurchaseProductId) {
        if (pendingPurchaseProductId == null || pendingPurchaseProductId.isEmpty()) return;

        queryPurchases(BillingClient.ProductType.INAPP, (billingResult, purchases) -> checkPurchaseHistory(pendingPurchaseProductId, billingResult, purchases));
    }

    /**
     * If any owned purchase still lists the product, nothing more is done; otherwise the in-app
     * purchase history is searched.
     */
    private void checkPurchaseHistory(String productId, BillingResult billingResult, List<Purchase> purchases) {
        if (!isResultOk(billingResult, purchases)) return;

        for (Purchase prod : purchases) {
            if (prod.getProducts().contains(productId)) return;
        }

        billingClient.queryPurchaseHistoryAsync(
            QueryPurchaseHistoryParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(),
            (billingResultHistory, purchaseHistory) -> handlePurchaseHistory(productId, billingResultHistory, purchaseHistory));
    }

    /**
     * Matches the exact product id in each record's product list and consumes only the first
     * matching record's token.
     */
    private void handlePurchaseHistory(String productIdSubstring, BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryList) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK || purchaseHistoryList == null) return;

        for (PurchaseHistoryRecord record : purchaseHistoryList) {
            if (record.getProducts().contains(productIdSubstring)) {
                consumePurchase(record.getPurchaseToken());
                return;
            }
        }
    }

    /**
     * The in-app map is checked first, so an id registered there hides the subscription map even
     * when its value is a null placeholder. Unknown, null or empty ids give null.
     */
    public ProductDetails getProductDetails(String productId) {
        if (productId == null || productId.isEmpty()) {
            return null;
        }

        if (inAppProductDetails.containsKey(productId)) {
            return inAppProductDetails.get(productId);
        }

        if (subsProductDetails.containsKey(productId)) {
            return subsProductDetails.get(productId);
        }

        return null;
    }

    /**
     * Only ids still mapped to null are requested. For example, in-app {a: details, b: null} with
     * empty subs queries [b]; the subs flag becomes true at once and the in-app flag when b's
     * response arrives, which then resends all product data and re-queries purchases.
     */
    private void retryMissingProductDetails() {
        if (!isClientReady()) return;

        List<String> inapps = new ArrayList<>();
        inAppProductDetails.forEach((id, details) -> {
            if (details == null) inapps.add(id);
        });

        List<String> subs = new ArrayList<>();
        subsProductDetails.forEach((id, details) -> {
            if (details == null) subs.add(id);
        });

        queryAllProductDetails(inapps, subs);
    }

    /**
     * The account id is sent as a SHA-256 hex digest; if hashing throws or returns null, the flow
     * is launched without it. The purchase itself arrives later in onPurchasesUpdated.
     */
    private void launchBillingFlow(BillingFlowParams.Builder builder, String productId, ProductDetails productDetails) {
        if (obfuscatedAccountId != null && ! obfuscatedAccountId.isEmpty()) {
            try {
                String hashed = BillingUtils.sha256Hex(obfuscatedAccountId);
                if (hashed != null) {
                    builder.setObfuscatedAccountId(hashed);
                }
            } catch (Exception e) {
            }
        }

        BillingFlowParams params = builder.build();
        // launchBillingFlow returns only whether the purchase screen could be shown, and that
        // result is handled at once below.
        BillingResult result = billingClient.launchBillingFlow(storyGame, params);
        onLaunchBillingFlowResult(result, productId);
    }

    /**
     * OK calls blockGLResume(true) on the game. ITEM_ALREADY_OWNED for a non-subscription looks up
     * the owned in-app purchases. Any other code calls purchaseSetupFailed directly on the current
     * thread rather than on the GL thread.
     */
    private void onLaunchBillingFlowResult(BillingResult result, String productId) {
        int responseCode = result.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            storyGame.blockGLResume(true);
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            ProductDetails productDetails = getProductDetails(productId);
            if (! BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
                queryPurchases(BillingClient.ProductType.INAPP, (billingResult, list) ->
                        handleQueriedPurchases(productId, responseCode, result, billingResult, list));
            }
        } else {
            InappPurchaseManager.purchaseSetupFailed(BillingUtils.billingCodeToStatus(responseCode), result.getDebugMessage());
        }
    }

    /**
     * Each owned purchase is judged separately. A matching PURCHASED one resumes through
     * handlePurchase, a matching PENDING one reports the original launch result as a setup
     * failure, and every other purchase starts its own checkUnfinishedPurchase. An empty list does
     * nothing.
     */
    private void handleQueriedPurchases(String productId, int originalResponseCode, BillingResult originalBillingResult, BillingResult billingResult, List<Purchase> purchases) {
        if (!isResultOk(billingResult, purchases)) return;

        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(purchase);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
                    InappPurchaseManager.purchaseSetupFailed(BillingUtils.billingCodeToStatus(originalResponseCode), originalBillingResult.getDebugMessage());
                } else {
                    checkUnfinishedPurchase(productId);
                }
            } else {
                checkUnfinishedPurchase(productId);
            }
        }
    }

    /**
     * The billingResult is not consulted, so the list alone decides. The owned subscription with
     * the latest purchase time becomes the one to replace, and on equal times the earlier entry in
     * the list is kept. With an empty list the flow launches as a plain new subscription.
     */
    private void launchSubscriptionUpdate(BillingFlowParams.Builder builder, String productId, ProductDetails productDetails, BillingResult billingResult, List<Purchase> purchases) {
        if (purchases.size() >= 1) {
            Purchase newestPurchase = purchases.get(0);
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseTime() > newestPurchase.getPurchaseTime()) {
                    newestPurchase = purchase;
                }
            }
            builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(newestPurchase.getPurchaseToken())
                            .setSubscriptionReplacementMode(5)
                            .build());
        }
        launchBillingFlow(builder, productId, productDetails);
    }

    /**
     * The public entry for buying. When the client is not ready, the game gets a failure and the
     * client is rebuilt, so the caller has to try again once it connects.
     */
    public void purchase(String productId, String pgUserId) {
        if (!isClientReady()) {
            String crashlytics = "SERVICE_UNAVAILABLE - " + productId;
            reportPurchaseFailure(null, InappPurchaseManager.PurchaseStatus.kStatusBillingClientUnready.ordinal(), "billing client not ready", crashlytics);
            restartBillingClient();
            return;
        }

        obfuscatedAccountId = pgUserId;

        ProductDetails productDetails = getProductDetails(productId);
        // Missing details, including a null placeholder, fail this attempt and trigger a re-query,
        // so a later call can succeed.
        if (productDetails == null) {
            String crashlytics = "PRODUCT_DETAILS_UNAVAILABLE - " + productId;
            reportPurchaseFailure(null, InappPurchaseManager.PurchaseStatus.kStatusFailedGettingSKUDetails.ordinal(),
                        "product details unavailable for product: " + productId, crashlytics);
            retryMissingProductDetails();
            return;
        }

        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        productDetailsParamsBuilder.setProductDetails(productDetails);
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

        if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            // The first subscription offer is the one used for purchase.
            String offerToken = offers.get(0).getOfferToken();

            productDetailsParamsBuilder.setOfferToken(offerToken);
            builder.setProductDetailsParamsList(ListWrappers.singletonList(productDetailsParamsBuilder.build()));

            // Subscriptions wait for the owned-subscription query so that launchSubscriptionUpdate
            // can make the new one replace an existing one.
            queryPurchases(BillingClient.ProductType.SUBS, (billingResult, list) ->
                    launchSubscriptionUpdate(builder, productId, productDetails, billingResult, list));
        } else {
            builder.setProductDetailsParamsList(ListWrappers.singletonList(productDetailsParamsBuilder.build()));
            launchBillingFlow(builder, productId, productDetails);
        }
    }

    /**
     * A null list is ignored, and each purchase goes through handlePurchase's duplicate and state
     * checks.
     */
    public void handlePurchases(List<Purchase> purchases) {
        if (purchases == null) return;
        for(Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }


    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // A non-OK setup result does nothing here, and no reconnect is scheduled for it.
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Ids requested before the client was ready are queried now; purchases follow the details.
            queryAllProductDetails(new ArrayList<>(inAppProductDetails.keySet()), new ArrayList<>(subsProductDetails.keySet()));
        }
    }


    @Override
    public void onBillingServiceDisconnected() {
        // Each disconnect schedules a single full rebuild of the client 10,000 ms (10 seconds)
        // later on the main thread.
        mainHandler.postDelayed(this::restartBillingClient, RECONNECT_DELAY_MS);
    }


    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                         @Nullable List<ProductDetails> productDetailsList) {
        // A failure goes to the game directly, not on the GL thread. The type's flag stays false,
        // so purchases are not queried from this reply.
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            InappPurchaseManager.skuQuerryFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
            return;
        }

        if (productDetailsList != null && ! productDetailsList.isEmpty()) {
            validateProductDetails(productDetailsList);

            // Every product in one reply has the same type because queryProductDetails sends one
            // type per request, so the first element decides the map and the flag.
            String type = productDetailsList.get(0).getProductType();
            Map<String, ProductDetails> detailsMap = type.equals(BillingClient.ProductType.SUBS)
                    ? subsProductDetails : inAppProductDetails;

            if (type.equals(BillingClient.ProductType.SUBS)) {
                subsDetailsLoaded = true;
            } else {
                inAppDetailsLoaded = true;
            }

            for (ProductDetails productDetails : productDetailsList) {
                detailsMap.put(productDetails.getProductId(), productDetails);
            }

            // Product data and purchases go out on every reply that finds both flags true,
            // including replies to later re-queries.
            if (subsDetailsLoaded && inAppDetailsLoaded) {
                sendProductData();
                queryAllPurchases();
            }
        }
    }


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // OK and ITEM_ALREADY_OWNED both hand each purchase to handlePurchase, and a null list
        // becomes one failure without a product. DEVELOPER_ERROR is ignored entirely. Any other
        // code, such as a user cancel, sends one failure per purchase, or a single generic failure
        // when the list is null or empty.
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            {
                if (purchases == null) {
                    reportBillingError(null, responseCode);
                } else {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
                break;
            }
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return;
            default:
            {
                if (purchases == null || purchases.isEmpty()) {
                    reportBillingError(null, responseCode);
                } else {
                    for (Purchase purchase : purchases) {
                        reportBillingError(purchase, responseCode);
                    }
                }
                break;
            }
        }
    }

    /**
     * The price comes from the one-time offer, or from the first pricing phase of the first
     * subscription offer. Micros are divided by 1,000,000 and multiplied by the quantity, with a
     * minimum of 1: 1,990,000 micros at quantity 2 gives 3.98. Without a currency code nothing is
     * reported.
     */
    private void reportRevenue(Purchase purchase) {
        if (purchase == null || purchase.getProducts().isEmpty()) return;

        ProductDetails productDetails = getProductDetails(purchase.getProducts().get(0));
        if (productDetails == null) return;

        String currencyCode = null;
        long priceMicros = 0;

        if (productDetails.getProductType().equals(BillingClient.ProductType.INAPP)) {
            ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = productDetails.getOneTimePurchaseOfferDetails();
            if (oneTimeOffer != null) {
                currencyCode = oneTimeOffer.getPriceCurrencyCode();
                priceMicros = oneTimeOffer.getPriceAmountMicros();
            }
        } else if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> subOffers = productDetails.getSubscriptionOfferDetails();
            if (subOffers != null && !subOffers.isEmpty()) {
                ProductDetails.SubscriptionOfferDetails firstOffer = subOffers.get(0);
                List<ProductDetails.PricingPhase> pricingPhases = firstOffer.getPricingPhases().getPricingPhaseList();
                if (!pricingPhases.isEmpty()) {
                    currencyCode = pricingPhases.get(0).getPriceCurrencyCode();
                    priceMicros = pricingPhases.get(0).getPriceAmountMicros();
                }
            }
        }

        if (currencyCode != null) {
            double revenue = (priceMicros / 1_000_000.0) * (Math.max(1, purchase.getQuantity()));
            Singular.revenue(currencyCode, revenue, purchase);
        }
    }

    @Override
    public void onVerificationResult(VerificationResult verificationResult) {
        // The purchase is found by order id among the tracked ones, which handlePurchase added
        // before asking for verification.
        Purchase purchase = findPurchaseByOrderId(verificationResult.orderId());
        String purchaseToken = purchase.getPurchaseToken();
        if (!verificationResult.isSuccessful()) {
            verificationResult.werifiedProductId();
            verificationResult.werifiedOrderId();
            reportVerificationError(purchase, verificationResult.resultCode());
            // reportVerificationError has already untracked the purchase, so handlePurchase
            // accepts it again and re-runs the state and verification steps after the reconnect
            // delay, not at once in a loop while the server stays unreachable.
            if (verificationResult.resultCode() == 100) {
                mainHandler.postDelayed(() -> retryVerification(purchase), RECONNECT_DELAY_MS);
            }
            return;
        }

        // The type is looked up again from the product details. When they are missing the type
        // stays null: the game gets purchaseCompleted, but neither consumption nor acknowledgement
        // runs, so the purchase stays tracked.
        ProductType productType = null;
        if (! purchase.getProducts().isEmpty()) {
            ProductDetails product = getProductDetails(purchase.getProducts().get(0));
            if (product != null) {
                String productTypeString = product.getProductType();
                productType = ProductType.fromValue(productTypeString);
            }
        }

        // The lambda below needs an effectively final copy of the type.
        ProductType finalProductType = productType;
        // A subscription is reported through subscriptionReceived with an empty string argument,
        // and every other type through purchaseCompleted; both pass 0 as their first argument.
        storyGame.runOnGLThread(() -> {
            if (finalProductType == ProductType.SUB) {
                InappPurchaseManager.subscriptionReceived(0, verificationResult.werifiedProductId(),
                        "", verificationResult.orderId(),
                        purchase.getPurchaseTime(), true);
            } else {
                InappPurchaseManager.purchaseCompleted(0, verificationResult.werifiedProductId(), verificationResult.werifiedOrderId(),
                        verificationResult.orderId(), purchase.getQuantity());
            }
        });

        // Revenue is reported before consuming or acknowledging and does not depend on how those
        // turn out.
        reportRevenue(purchase);

        if (finalProductType == ProductType.IN_APP) {
            consumePurchase(purchaseToken);
        } else if (finalProductType == ProductType.SUB) {
            acknowledgePurchase(purchaseToken);
        }
    }

    /**
     * Play is asked again what the device owns, and the purchase is handled only while it is still
     * owned as it was, so one consumed or acknowledged since is not granted a second time.
     */
    private void retryVerification(Purchase purchase) {
        for (String type : Arrays.asList(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            // Both types are queried, each with its own callback, and the purchase is handled only
            // by the query whose owned list contains an equal purchase.
            queryPurchases(type, (billingResult, list) -> {
                if (isResultOk(billingResult, list) && list.contains(purchase)) handlePurchase(purchase);
            });
        }
    }

    @Override
    public void onVerificationFailed(int verificationResult, String purchaseToken, String orderId) {
        String verificationResponse = BillingUtils.resultCodeName(verificationResult);
        Purchase purchase = null;
        if (purchaseToken != null && ! purchaseToken.isEmpty()) {
            purchase = findPurchaseByToken(purchaseToken);
        } else if (orderId != null && ! orderId.isEmpty()) {
            purchase = findPurchaseByOrderId(orderId);
        }
        reportVerificationError(purchase, verificationResult);
    }
}
