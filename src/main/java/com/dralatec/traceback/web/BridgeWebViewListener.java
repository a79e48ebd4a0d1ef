/*
 * Turns callbacks from a tracked web view into events on the owning bridge. URL changes become a
 * chrome-client event, script events pass a prefix filter and are reported as clicks, and command
 * strings split at '?' are routed to script injection, display, click, custom-event or log
 * handling. Each event carries the ad data the owner resolves for that web view. Key and command
 * strings are built at run time from a character table that the static initializer fills.
 */
package com.dralatec.traceback.web;

import android.webkit.WebView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BridgeWebViewListener implements WebViewCallback {
    /**
     * Source characters for decrypt, which reads entries offset through offset + length - 1.
     */
    private static char[] table;
    private static long mask = -1230645885027197468L;
    /**
     * Bridge that created this listener; it supplies the filter settings and the current tracker,
     * and receives every report.
     */
    private AbstractWebViewBridge owner;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/cr$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/cr$1;-><clinit>()V");
            // Fills table, which every decrypt call below reads.
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/i/cr$1;-><clinit>()V");
        }
    }

    BridgeWebViewListener(AbstractWebViewBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onWebViewUrl(WebView webView, String url) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(JsonKeys.URL, url);
            payload.put(JsonKeys.EVENT_TYPE, JsonKeys.URL_EVENT);
            JSONObject data = new JSONObject();
            // The URL payload is nested one level down, under the chrome-event key.
            data.put(JsonKeys.CHROME_EVENT, payload);
            owner.onWebChromeClientEvent(data, webView, this, owner.resolveAdData(webView));
        } catch (Exception ex) { 
            LogReporter.logError(decrypt(57, '\u4da5', 23).intern(), decrypt(107, '\u8c72', 29).intern(), ex, false);
        }
    }

    @Override
    public void onWebViewEvent(WebView webView, String js, boolean isXhr) {
        // A disabled filter reports nothing, and a null or empty prefix list reports every event.
        // Otherwise an event is reported on the first matching prefix, and the break keeps it to
        // one report: with prefixes "a" and "ab", the source "abc" is reported once.
        if (!owner.filterEnabled) {
            // nothing is reported while disabled
            return;
        } else if (owner.allowedPrefixes == null || owner.allowedPrefixes.isEmpty()) {
            // prefix list is empty, report all requests
            reportClick(webView, js, isXhr);
        } else {
            for (Object prefix : owner.allowedPrefixes) {
                if (js.startsWith((String) prefix)) {
                    // report if source is allowed
                    reportClick(webView, js, isXhr);
                    break;
                }
            }
        }
    }
    
    /**
     * If a put fails, the error is logged and the partly filled params are still sent as a click.
     * The client wrapper comes from currentTracker, which need not belong to this web view.
     */
    private void reportClick(WebView webView, String js, boolean isXhr) {
        JSONObject params = new JSONObject();
        try {
            params.put(JsonKeys.CLICK_URL, js);
            params.put(JsonKeys.CLICK_SOURCE, decrypt(54, '\u2dda', 3).intern());
            params.put(JsonKeys.ORIGINAL_URL, webView.getOriginalUrl());
            // The XHR flag is only added when true; otherwise the key is absent.
            if (isXhr) {
                params.put(JsonKeys.IS_XHR, true);
            }
        } catch (JSONException ex) {
            LogUtils.LogError(decrypt(57, '\u4da5', 23).intern(), decrypt(80, '\0', 27).intern() + ex.getLocalizedMessage());
        }
        owner.onAdClicked(params, webView, owner.currentTracker != null ? owner.currentTracker.getWebViewClientWrapper() : null, owner.resolveAdData(webView));
    }

    @Override
    public void onWebViewReady(WebView webView) {
        owner.injectScripts(webView);
    }

    @Override
    public void onWebViewError(WebView webView, String error, String params) {
        // Text before the first '?' is the command and text after it is the query: "name?rest"
        // gives "name" and "rest".
        String cmd = params.substring(0, params.indexOf('?'));
        String query = params.substring(params.indexOf('?') + 1);
        if (cmd.equals(decrypt(0, '\u4b12', 6).intern())) {
            owner.injectScripts(webView);
        } else if (cmd.equals(decrypt(6, '\0', 6).intern())) {
            JSONObject payload = AbstractWebViewBridge.parseParams(query);
            owner.putWindowAttached(payload, webView, owner.resolveAdData(webView));
        } else if (cmd.equals(decrypt(12, '\0', 6).intern())) {
            JSONObject payload = AbstractWebViewBridge.parseParams(query);
            owner.onAdClickedFromJs(payload, webView, owner.currentTracker != null ? owner.currentTracker.getWebViewClientWrapper() : null, owner.resolveAdData(webView));
        } else if (cmd.equals(decrypt(18, '\0', 6).intern())) {
            JSONObject custom = AbstractWebViewBridge.parseParams(query);
            // The reserved key is dropped before the custom event is forwarded.
            custom.remove(JsonKeys.RESERVED);
            owner.onCustomEvent(custom, webView, owner.resolveAdData(webView));
        } else if (cmd.equals(decrypt(24, '\u2284', 6).intern())) {
            JSONObject params_ = AbstractWebViewBridge.parseParams(query);
            // optString returns an empty string for each missing field, so the log call always
            // gets four strings.
            LogReporter.logMessage(params_.optString(decrypt(30, '\0', 6).intern()), params_.optString(decrypt(36, '\0', 6).intern()),  params_.optString(decrypt(42, '\0', 6).intern()),  params_.optString(decrypt(48, '\0', 6).intern()));
        }
    }

    // Each character is XORed with its position times the mask and with the given key.
    private static String decrypt(int offset, char key, int length) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each table character is XORed with index * mask and with key, then cut to a char. At
            // index 0 the mask term is zero, so only key applies.
            chars[index] = (char) (int) (table[offset + index] ^ index * mask ^ key);
        }
        return new String(chars);
    }

    static void initStaticFields() {
        table = new char[]{};
    }
}
