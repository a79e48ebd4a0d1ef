/*
 * Reports displayed and clicked events for Facebook banner ads that render in WebViews. register
 * subscribes to two integration events. The display handler stores per-view ad data, resets
 * per-view click state, caches ad-hash details and posts an AdListenerInjector. The click handler
 * records the click URL and sends a click when that URL is valid. AdListenerWrapper.onAdClicked is
 * a fallback that sends a click from the stored display data only if the click handler has not
 * already sent one for that view. adDataByView, clickUrlsByView and clickedViews share one key,
 * the hex of WebView.hashCode().
 */
package com.dralatec.traceback.integrations.facebook;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.CallbackSafeRunnable;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookAdTracker extends AbstractFacebookAdListener {
    /**
     * Forwards each callback to the wrapped listener when it is non-null. It holds the WebView
     * only weakly, so the wrapper does not keep the view alive.
     */
    final class AdListenerWrapper implements AdListener {
        private AdListener listener;
        private WeakReference<WebView> viewRef;

        AdListenerWrapper(AdListener listener1, WebView webView) {
            this.listener = listener1;
            this.viewRef = new WeakReference<>(webView);
        }

        @Override
        public final void onError(Ad ad, AdError adError) {
            if (this.listener != null) {
                callOnError(this.listener, ad, adError);
            }
        }

        @Override
        public final void onAdLoaded(Ad ad) {
            if (this.listener != null) {
                callOnAdLoaded(this.listener, ad);
            }
        }

        @Override
        public final void onAdClicked(Ad ad) {
            // The tracking runnable is handed over before the original onAdClicked is forwarded,
            // so the tracker sees the click even if the app's listener throws.
            onCallbackReceived(new CallbackSafeRunnable() {
                // Filled only by the static initializer, and only when the isSDKEnabled check
                // passes.
                private static char[] localEncoded;
                private static long localKey = 5621661579193118535L;

                static {
                    Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/j$a$1;-><clinit>()V");
                    if (DexBridge.isSDKEnabled("com.dralatec")) {
                        StartTimeStats instance = StartTimeStats.getInstance();
                        instance.startMeasure("com.dralatec",
                                "Lcom/dralatec/traceback/integrations/facebook/j$a$1;-><clinit>()V");
                        initLocalEncoded();
                        instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/j$a$1;-><clinit>()V");
                    }
                }

                @Override
                public final void safeRun() {
                    // The weak reference may already be cleared, and then no event is sent.
                    WebView webView = (WebView) AdListenerWrapper.this.viewRef.get();
                    if (webView != null) {
                        String hexString = Integer.toHexString(webView.hashCode());
                        // The click handler adds a view here once it has sent a click, so this
                        // fallback does not report the same click twice.
                        if (!FacebookAdTracker.this.clickedViews.contains(hexString)) {
                            // If the recorded click URL counts as a tracking URL, the entry is
                            // dropped and nothing is sent.
                            if (FacebookAdTracker.isTrackingUrl((String) FacebookAdTracker.this.clickUrlsByView.get(hexString))) {
                                FacebookAdTracker.this.clickUrlsByView.remove(hexString);
                                return;
                            }
                            // Works on a copy so that adding click fields does not change the
                            // display data stored for the view.
                            JSONObject copyJSONObject = FacebookAdTracker.this.getAgent().copyJSONObject((JSONObject) FacebookAdTracker.this.adDataByView.get(hexString));
                            try {
                                copyJSONObject.put(FacebookAdTracker.this.EVENT_KEY_CLICK_SOURCE, decodeLocal('\u6b69', 0, 2).intern());
                                copyJSONObject.put(FacebookAdTracker.this.EVENT_KEY_CLICK_URL, FacebookAdTracker.this.clickUrlsByView.get(hexString));
                            } catch (JSONException unused) {
                            }
                            // Merges the details cached for this ad hash by the display handler
                            // into the click event.
                            if (FacebookAdTracker.this.eventCache.get(copyJSONObject.optString(FacebookAdTracker.this.EVENT_KEY_AD_HASH)) != null) {
                                FacebookAdTracker.this.getAgent().copyJSONEntries(copyJSONObject, (JSONObject) FacebookAdTracker.this.eventCache.get(copyJSONObject.optString(FacebookAdTracker.this.EVENT_KEY_AD_HASH)));
                            }
                            FacebookAdTracker.this.sendEvent(FacebookAdTracker.this.EVENT_AD_CLICKED, FacebookAdTracker.this.putAdEventFields(copyJSONObject, Advertising.AdType.BANNER, FacebookAdTracker.this.getPlacementIdFromView(webView)));
                        }
                    }
                }

                // XOR-decodes a slice of the local encoded table
                private static String decodeLocal(char salt, int offset, int length) {
                    char[] chars = new char[length];
                    for (int index = 0; index < length; index++) {
                        chars[index] = (char) (int) (localEncoded[offset + index] ^ index * localKey ^ salt);
                    }
                    return new String(chars);
                }

                static void initLocalEncoded() {
                    localEncoded = new char[]{'\u6b08', '\u0442'};
                }
            }, true);
            // The app's own listener still gets onAdClicked after the tracker's runnable is
            // queued.
            if (this.listener != null) {
                callOnAdClicked(this.listener, ad);
            }
        }

        @Override
        public final void onLoggingImpression(Ad ad) {
            if (this.listener != null) {
                callOnLoggingImpression(this.listener, ad);
            }
        }

        /**
         * Each callOn helper logs, then forwards to the listener between start and stop
         * measurements only when isSDKEnabled returns true. Otherwise the listener never gets that
         * callback.
         */
        public static void callOnAdClicked(AdListener adListener, Ad ad) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdListener;->onAdClicked(Lcom/facebook/ads/Ad;)V");
            if (!DexBridge.isSDKEnabled("")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("", "Lcom/facebook/ads/AdListener;->onAdClicked(Lcom/facebook/ads/Ad;)V");
            adListener.onAdClicked(ad);
            instance.stopMeasure("Lcom/facebook/ads/AdListener;->onAdClicked(Lcom/facebook/ads/Ad;)V");
        }

        public static void callOnAdLoaded(AdListener adListener, Ad ad) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdListener;->onAdLoaded(Lcom/facebook/ads/Ad;)V");
            if (!DexBridge.isSDKEnabled("")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("", "Lcom/facebook/ads/AdListener;->onAdLoaded(Lcom/facebook/ads/Ad;)V");
            adListener.onAdLoaded(ad);
            instance.stopMeasure("Lcom/facebook/ads/AdListener;->onAdLoaded(Lcom/facebook/ads/Ad;)V");
        }

        public static void callOnError(AdListener adListener, Ad ad, AdError adError) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdListener;->onError(Lcom/facebook/ads/Ad;Lcom/facebook/ads/AdError;)V");
            if (!DexBridge.isSDKEnabled("")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("", "Lcom/facebook/ads/AdListener;->onError(Lcom/facebook/ads/Ad;Lcom/facebook/ads/AdError;)V");
            adListener.onError(ad, adError);
            instance.stopMeasure("Lcom/facebook/ads/AdListener;->onError(Lcom/facebook/ads/Ad;Lcom/facebook/ads/AdError;)V");
        }

        public static void callOnLoggingImpression(AdListener adListener, Ad ad) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdListener;->onLoggingImpression(Lcom/facebook/ads/Ad;)V");
            if (!DexBridge.isSDKEnabled("")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("", "Lcom/facebook/ads/AdListener;->onLoggingImpression(Lcom/facebook/ads/Ad;)V");
            adListener.onLoggingImpression(ad);
            instance.stopMeasure("Lcom/facebook/ads/AdListener;->onLoggingImpression(Lcom/facebook/ads/Ad;)V");
        }
    }

    /**
     * Climbs getParent while the parent is a View. It returns the first AdView on the way, which
     * may be the WebView itself, or null when the chain ends without one.
     */
    static AdView findAdView(WebView webView) {
        View view = webView;
        while (view != null && !(view instanceof AdView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view instanceof AdView) {
            return (AdView) view;
        }
        return null;
    }

    /**
     * The character table and the key that decode uses to build every literal in this class.
     */
    private static char[] encoded;
    private static long key = 276668075314466147L;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/j;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/j;-><clinit>()V");
            initEncoded();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/j;-><clinit>()V");
        }
    }

    /**
     * Display data per view, copied without its timestamp, which later seeds fallback click
     * events.
     */
    private Map<String, JSONObject> adDataByView = new HashMap();
    /**
     * Last non-empty click URL seen for each view, cleared on each new display.
     */
    private Map<String, String> clickUrlsByView = new HashMap();
    /**
     * Views whose click has already been sent by the click handler since their last display.
     */
    private Set<String> clickedViews = new HashSet();

    FacebookAdTracker(DralatecConnector dralatecConnector) throws UnsupportedEncodingException {
        super(dralatecConnector);
    }

    @Override
    public final void setupListeners() {
        // destroy builds the same config, so the listeners removed match those set up here.
        setupViewListeners(buildAdConfig());
    }

    @Override
    public final void register() {
        // The display and click registrations append the same two decoded suffixes to their own
        // event prefixes.
        registerForEvent(new StringBuilder().append(EVENT_INTG_AD_DISPLAYED).append(decode('\u8fbd', 0, 1).intern())
                .append(decode('\0', 1, 14).intern()).toString(), new LocalEvent() {
            @Override
            public final void onEvent(JSONObject jSONObject, Object... objArr) {
                WebView webView = (WebView) getParam(0, objArr);
                // Posted to the main thread, because Android requires view hierarchy access to
                // happen there.
                FacebookAdTracker.this.postOnMainThread(new AdListenerInjector(FacebookAdTracker.this, webView));
                String hexString = Integer.toHexString(webView.hashCode());
                JSONObject copyJSONObject = FacebookAdTracker.this.getAgent().copyJSONObject(jSONObject);
                // The timestamp is dropped so a later fallback click does not carry the display
                // time.
                copyJSONObject.remove(FacebookAdTracker.this.EVENT_KEY_TIMESTAMP);
                FacebookAdTracker.this.adDataByView.put(hexString, copyJSONObject);
                // A new display resets click state for the view, so the next click on it is
                // reported again.
                FacebookAdTracker.this.clickUrlsByView.remove(hexString);
                FacebookAdTracker.this.clickedViews.remove(hexString);
                // The cache entry for this ad hash is refilled only when this event carries a
                // final URL, destination URL or advertiser id. Otherwise earlier details for the
                // hash are lost.
                FacebookAdTracker.this.eventCache.remove(jSONObject.optString(FacebookAdTracker.this.EVENT_KEY_AD_HASH));
                if (jSONObject.has(FacebookAdTracker.this.EVENT_KEY_FINAL_URL) || jSONObject.has(FacebookAdTracker.this.EVENT_KEY_DESTINATION_URL) || jSONObject.has(FacebookAdTracker.this.EVENT_KEY_ADVERTISER_ID)) {
                    JSONObject copyJSONObject2 = FacebookAdTracker.this.getAgent().copyJSONObject(jSONObject);
                    copyJSONObject2.remove(FacebookAdTracker.this.EVENT_KEY_TIMESTAMP);
                    FacebookAdTracker.this.eventCache.put(jSONObject.optString(FacebookAdTracker.this.EVENT_KEY_AD_HASH), copyJSONObject2);
                }
                // Merges the cached details into the outgoing display event itself.
                if (FacebookAdTracker.this.eventCache.get(jSONObject.optString(FacebookAdTracker.this.EVENT_KEY_AD_HASH)) != null) {
                    FacebookAdTracker.this.getAgent().copyJSONEntries(jSONObject, (JSONObject) FacebookAdTracker.this.eventCache.get(jSONObject.optString(FacebookAdTracker.this.EVENT_KEY_AD_HASH)));
                }
                FacebookAdTracker.this.sendEvent(FacebookAdTracker.this.EVENT_AD_DISPLAYED, FacebookAdTracker.this.putAdEventFields(jSONObject, Advertising.AdType.BANNER, FacebookAdTracker.this.getPlacementIdFromView(webView)));
            }
        });
        registerForEvent(new StringBuilder().append(EVENT_INTG_AD_CLICKED).append(decode('\u8fbd', 0, 1).intern())
                .append(decode('\0', 1, 14).intern()).toString(), new LocalEvent() {
            @Override
            public final void onEvent(JSONObject jSONObject, Object... objArr) {
                WebView webView = (WebView) getParam(0, objArr);
                String optString = jSONObject.optString(FacebookAdTracker.this.EVENT_KEY_CLICK_URL);
                String hexString = Integer.toHexString(webView.hashCode());
                // An empty URL is not stored, so an earlier URL recorded for the view remains.
                if (!TextUtils.isEmpty(optString)) {
                    FacebookAdTracker.this.clickUrlsByView.put(hexString, optString);
                }
                // Only a valid URL sends the click and marks the view. For other URLs, the
                // wrapper's onAdClicked may still report the click later.
                if (isValidUrl(optString)) {
                    if (FacebookAdTracker.this.eventCache.get(jSONObject.optString(FacebookAdTracker.this.EVENT_KEY_AD_HASH)) != null) {
                        FacebookAdTracker.this.getAgent().copyJSONEntries(jSONObject, (JSONObject) FacebookAdTracker.this.eventCache.get(jSONObject.optString(FacebookAdTracker.this.EVENT_KEY_AD_HASH)));
                    }
                    FacebookAdTracker.this.sendEvent(FacebookAdTracker.this.EVENT_AD_CLICKED, FacebookAdTracker.this.putAdEventFields(jSONObject, Advertising.AdType.BANNER, FacebookAdTracker.this.getPlacementIdFromView(webView)));
                    FacebookAdTracker.this.clickedViews.add(hexString);
                }
            }
        });
    }

    @Override
    public final void destroy() {
        removeViewListeners(buildAdConfig());
    }

    /**
     * Builds the config passed to setupViewListeners and removeViewListeners, which maps to the
     * AdView class name, a decoded value, the WebView script and true. On a JSONException it logs
     * and returns whatever was put so far.
     */
    private JSONObject buildAdConfig() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decode('\ucb15', 15, 15).intern(), AdView.class.getName());
            jSONObject.put(decode('\0', 30, 14).intern(), decode('\0', 1, 14).intern());
            jSONObject.put(decode('\0', 44, 10).intern(), getWebViewJs());
            jSONObject.put(decode('\0', 54, 16).intern(), true);
        } catch (JSONException e) {
            LogUtils.LogError(decode('\u8ff3', 70, 29).intern(), decode('\0', 99, 29).intern() + e + decode('\ufb65', 128, 3).intern() + e.getLocalizedMessage());
        }
        return jSONObject;
    }

    /**
     * Without an enclosing AdView, this returns a decoded default string.
     */
    private String getPlacementIdFromView(WebView webView) {
        AdView findAdView = findAdView(webView);
        if (findAdView != null) {
            try {
                return callGetPlacementId(findAdView);
            } catch (NoSuchMethodError unused) {
                return getFieldString(findAdView);
            }
        }
        return decode('\0', 131, 5).intern();
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(char salt, int offset, int length) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (encoded[offset + index] ^ index * key ^ salt);
        }
        return new String(chars);
    }

    public static String callGetPlacementId(AdView adView) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdView;->getPlacementId()Ljava/lang/String;");
        // When the check fails, this returns DexBridge's generated empty String without calling
        // getPlacementId.
        if (!DexBridge.isSDKEnabled("")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("", "Lcom/facebook/ads/AdView;->getPlacementId()Ljava/lang/String;");
        String placementId = adView.getPlacementId();
        instance.stopMeasure("Lcom/facebook/ads/AdView;->getPlacementId()Ljava/lang/String;");
        return placementId;
    }

    /**
     * Called only from the static initializer, and only when isSDKEnabled("com.dralatec") is true.
     * Otherwise encoded stays null.
     */
    static void initEncoded() {
        encoded = new char[]{};
    }
}
