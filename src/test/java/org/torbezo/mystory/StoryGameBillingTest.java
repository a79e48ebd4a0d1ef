package org.torbezo.mystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.billing.BillingClientWrapper;
import verification.server.VerificationServer;

/** The game's purchases, from StoryGame through the billing stand-in and the verification server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoryGameBillingTest {
    private static final List<String> IN_APP = Arrays.asList("diamonds_50", "diamonds_250");
    private static final List<String> SUBS = Arrays.asList("vip_weekly", "vip_monthly");

    private VerificationServer server;
    private ActivityController<StoryGame> controller;

    @Before
    public void start() throws Exception {
        TestPaymentSheet.answer = BillingResponseCode.USER_CANCELED;
        List<String> products = new ArrayList<>(IN_APP);
        products.addAll(SUBS);
        products.remove("diamonds_250");
        server = StoryGameLauncher.startVerificationServer(products);
        startGame();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A fresh process: the billing singleton is gone, preferences and what Play owns stay. */
    private void startGame() throws Exception {
        Field instance = BillingClientWrapper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        controller = Robolectric.buildActivity(StoryGame.class).create();
        // The game asks for its catalogue before the billing client has connected.
        wrapper().queryAllProductDetails(IN_APP, SUBS);
        controller.start().resume().visible();
        idle();
    }

    private void restart() throws Exception {
        controller.pause().stop().destroy();
        startGame();
    }

    private BillingClientWrapper wrapper() {
        return BillingClientWrapper.getInstance(controller.get());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game has received through the named InappPurchaseManager call. */
    private static List<String> received(String call) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InappPurchaseManager")) {
            if (item.msg.startsWith(call + " ")) messages.add(item.msg.substring(call.length() + 1));
        }
        return messages;
    }

    /** Waits for verification, which runs off the main thread, until the game has received count such calls. */
    private static List<String> await(String call, int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (received(call).size() >= count) return received(call);
            Thread.sleep(10);
        }
        fail("the game did not receive " + call + " " + count + " times: " + ShadowLog.getLogsForTag("InappPurchaseManager"));
        return null;
    }

    private void buy(String productId, int answer) {
        TestPaymentSheet.answer = answer;
        wrapper().purchase(productId, "player-1");
        idle();
    }

    private static List<Purchase> owned(String productType) {
        List<Purchase> owned = new ArrayList<>();
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener((r, p) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                        (result, purchases) -> owned.addAll(purchases));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        idle();
        return owned;
    }

    private static void setOnline(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    private static Set<String> productIds(String skuData) {
        Set<String> ids = new HashSet<>();
        for (JsonElement product : JsonParser.parseString(skuData).getAsJsonObject().getAsJsonArray("products")) {
            ids.add(product.getAsJsonObject().get("productId").getAsString());
        }
        return ids;
    }

    @Test
    public void catalogueRequestedAtStartReachesTheGameOnce() {
        List<String> data = received("skuDataReceived");
        assertEquals(1, data.size());
        Set<String> all = new HashSet<>(IN_APP);
        all.addAll(SUBS);
        assertEquals(all, productIds(data.get(0)));
    }

    @Test
    public void catalogueWithoutSubscriptionsReachesTheGame() {
        wrapper().queryAllProductDetails(Arrays.asList("diamonds_50"), new ArrayList<>());
        idle();
        assertEquals(2, received("skuDataReceived").size());
    }

    @Test
    public void buyingEndsUnpaidUnlessPaidThenIsVerifiedConsumedAndReported() throws Exception {
        buy("diamonds_50", BillingResponseCode.USER_CANCELED);
        assertEquals(Arrays.asList("kStatusCancelled  billing failed with response code USER_CANCELED (1)"), received("purchaseFailed"));

        buy("diamonds_50", BillingResponseCode.OK);
        String completed = await("purchaseCompleted", 1).get(0);
        assertTrue(completed, completed.matches("kStatusSuccess diamonds_50 GPA\\.\\S+ GPA\\.\\S+ x1"));
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("Singular").size());
        assertTrue(ShadowLog.getLogsForTag("Singular").get(0).msg.startsWith("revenue 0.99 USD for [diamonds_50]"));
        assertTrue(owned(BillingClient.ProductType.INAPP).isEmpty());
    }

    @Test
    public void subscribingIsVerifiedAcknowledgedAndReplacesTheOwnedSubscription() throws Exception {
        buy("vip_weekly", BillingResponseCode.OK);
        assertTrue(await("subscriptionReceived", 1).get(0).startsWith("kStatusSuccess vip_weekly '' GPA."));
        buy("vip_monthly", BillingResponseCode.OK);
        assertTrue(await("subscriptionReceived", 2).get(1).startsWith("kStatusSuccess vip_monthly '' GPA."));
        idle();

        List<Purchase> subscriptions = owned(BillingClient.ProductType.SUBS);
        assertEquals(1, subscriptions.size());
        assertEquals(Arrays.asList("vip_monthly"), subscriptions.get(0).getProducts());
        assertTrue(subscriptions.get(0).isAcknowledged());
    }

    @Test
    public void purchaseLeftUnverifiedIsHandledAfterTheNextStart() throws Exception {
        server.stop();
        buy("diamonds_50", BillingResponseCode.OK);
        assertEquals("kStatusVerificationConnectFailed diamonds_50 verification failed with status CONNECTION_FAILED (100)",
                await("purchaseFailed", 1).get(0));
        Thread.sleep(300); // verification is not retried at once in a loop
        idle();
        assertEquals(1, received("purchaseFailed").size());
        assertEquals(1, owned(BillingClient.ProductType.INAPP).size());

        server = StoryGameLauncher.startVerificationServer(IN_APP);
        restart();
        assertTrue(await("purchaseCompleted", 1).get(0).startsWith("kStatusSuccess diamonds_50 "));
        idle();
        assertTrue(owned(BillingClient.ProductType.INAPP).isEmpty());
    }

    @Test
    public void lateVerificationRetryDoesNotGrantAPurchaseHandledSince() throws Exception {
        server.stop();
        buy("diamonds_50", BillingResponseCode.OK);
        await("purchaseFailed", 1);
        server = StoryGameLauncher.startVerificationServer(IN_APP);
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(StoryGame.class).setup();
        await("purchaseCompleted", 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the retry scheduled at the failure runs
        Thread.sleep(300);
        idle();
        assertEquals(1, received("purchaseCompleted").size());
        assertEquals(1, received("purchaseFailed").size());
        assertEquals(1, ShadowLog.getLogsForTag("Singular").size());
    }

    @Test
    public void gameOpenedAgainBeforeTheOldOneIsDestroyedCanBuy() throws Exception {
        controller.pause().stop();
        ActivityController<StoryGame> old = controller;
        controller = Robolectric.buildActivity(StoryGame.class).setup();
        old.destroy();
        idle();
        buy("diamonds_50", BillingResponseCode.OK);
        assertEquals("kStatusSuccess", await("purchaseCompleted", 1).get(0).split(" ")[0]);
        assertTrue(received("purchaseFailed").isEmpty());

        controller.pause().stop().destroy();
        buy("diamonds_50", BillingResponseCode.OK);
        assertTrue(received("purchaseFailed").get(0).startsWith("kStatusBillingClientUnready "));
    }

    @Test
    public void failedConsumeIsRetriedAfterARestartWithoutGrantingAgain() throws Exception {
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        buy("diamonds_50", BillingResponseCode.OK);
        setOnline(null);
        await("purchaseCompleted", 1);
        idle();
        String pending = RuntimeEnvironment.getApplication().getSharedPreferences("org.torbezo.mystory.BillingPreferences", 0)
                .getString("purchaseTokensPendingConsumption", "");
        assertEquals(owned(BillingClient.ProductType.INAPP).get(0).getPurchaseToken(), pending);

        setOnline(network);
        restart();
        assertTrue(owned(BillingClient.ProductType.INAPP).isEmpty());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("org.torbezo.mystory.BillingPreferences", 0)
                .getString("purchaseTokensPendingConsumption", null));
        assertEquals(1, received("purchaseCompleted").size());
    }

    @Test
    public void failuresReachTheGameWithTheirStatus() throws Exception {
        buy("diamonds_1000", BillingResponseCode.OK);
        buy("diamonds_250", BillingResponseCode.OK);
        await("purchaseFailed", 2);
        buy("diamonds_50", BillingResponseCode.BILLING_UNAVAILABLE);

        List<String> failed = received("purchaseFailed");
        assertEquals(3, failed.size());
        assertTrue(failed.get(0), failed.get(0).startsWith("kStatusFailedGettingSKUDetails  product details unavailable for product: diamonds_1000"));
        assertTrue(failed.get(1), failed.get(1).startsWith("kStatusVerificationFailed diamonds_250 "));
        assertTrue(failed.get(2), failed.get(2).startsWith("kStatusBillingUnavailable  "));
    }
}
