/*
 * Sends a purchase's product, token, order id and hashed account id as one JSON POST to the URL
 * last given to setServerUrl, and reports the outcome to a VerificationCallback on the main
 * looper. verifyPurchase builds the request on the calling thread. A new thread then runs post and
 * turns the answer into a VerificationResult through text. A call that completes posts one
 * callback: onVerificationResult when the server answered or could not be reached,
 * onVerificationFailed otherwise.
 */
package org.torbezo.mystory.purchase.verification;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.billing.BillingUtils;
import app.billing.ProductType;

/**
 * Verifies a purchase against the game's verification server over HTTP, off the main thread, and answers on the main
 * thread with the result codes BillingUtils names.
 */
public class PurchaseVerificationHelper {
    /**
     * UNKNOWN_ERROR fills a result whose answer has no resultCode, and CONNECTION_FAILED fills one
     * whose request hit an I/O error. MALFORMED_URL, HTTP_PROBLEM and RUNTIME_EXCEPTION go to
     * onVerificationFailed. UNDEFINED is only a starting value, and no path delivers it.
     */
    public static final int UNDEFINED = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int UNKNOWN_ERROR = 99;
    public static final int CONNECTION_FAILED = 100;
    public static final int MALFORMED_URL = 101;
    public static final int HTTP_PROBLEM = 102;
    public static final int RUNTIME_EXCEPTION = 103;

    public interface VerificationCallback {
        /** The server's answer, or CONNECTION_FAILED when it could not be reached. */
        void onVerificationResult(VerificationResult verificationResult);

        /** The request could not be made or its answer not read. */
        void onVerificationFailed(int resultCode, String purchaseToken, String orderId);
    }

    /**
     * Volatile so a URL set on one thread is seen by a later call from another; each call reads it
     * once, so a change leaves requests already running alone.
     */
    private static volatile String serverUrl;

    /** The app's setting for the server's URL; the start reads it. */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /** accountId is the player's id as the game gives it (may be null); only its SHA-256 hex is sent. */
    public static void verifyPurchase(Purchase purchase, ProductType productType, String accountId, VerificationCallback callback) {
        // Made on the calling thread but bound to the main looper, so the callback runs on the
        // main thread whoever calls.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String url = serverUrl;
        String token = purchase.getPurchaseToken();
        String orderId = purchase.getOrderId();
        JsonObject request = new JsonObject();
        // Only the first product is sent; an empty list sends JSON null.
        request.addProperty("productId", purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0));
        request.addProperty("productType", productType == null ? null : productType.value);
        request.addProperty("purchaseToken", token);
        request.addProperty("orderId", orderId);
        // Null and empty ids both go out as JSON null, not as a hash.
        request.addProperty("accountId", accountId == null || accountId.isEmpty() ? null : BillingUtils.sha256Hex(accountId));
        new Thread(() -> {
            int resultCode = UNDEFINED;
            VerificationResult result = null;
            try {
                JsonObject answer = post(url, request);
                if (answer == null) {
                    resultCode = HTTP_PROBLEM;
                } else {
                    JsonElement code = answer.get("resultCode");
                    // A missing resultCode becomes UNKNOWN_ERROR, but a non-numeric one throws and
                    // ends as RUNTIME_EXCEPTION.
                    result = new VerificationResult(orderId, code == null ? UNKNOWN_ERROR : code.getAsInt(),
                            text(answer, "productId"), text(answer, "orderId"));
                }
            } catch (MalformedURLException e) {
                // Must come before the IOException catch, since MalformedURLException is one; here
                // it is a failure, not a result.
                resultCode = MALFORMED_URL;
            } catch (IOException e) {
                // Timeouts land here too, so an unreachable server still reaches
                // onVerificationResult, with no werified ids.
                result = new VerificationResult(orderId, CONNECTION_FAILED, null, null);
            } catch (RuntimeException e) {
                // Covers an unparseable answer, one that is not a JSON object, and fields of the
                // wrong JSON type.
                resultCode = RUNTIME_EXCEPTION;
            }
            VerificationResult finalResult = result;
            int finalCode = resultCode;
            // A set result takes priority; otherwise the failure carries the request's own token
            // and order id.
            mainHandler.post(() -> {
                if (finalResult != null) {
                    callback.onVerificationResult(finalResult);
                } else {
                    callback.onVerificationFailed(finalCode, token, orderId);
                }
            });
        }, "PurchaseVerification").start();
    }

    /** Returns the server's JSON answer, or null for an HTTP status other than 200. */
    private static JsonObject post(String url, JsonObject request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(15_000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200, other 2xx included, returns null without reading the body, and
            // the caller turns that into HTTP_PROBLEM.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String text(JsonObject answer, String name) {
        JsonElement value = answer.get(name);
        // A missing field and a JSON null both give null; a number comes back as its text, so 42
        // gives "42".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
