package com.dralatec.traceback.web;

import com.dralatec.traceback.integrations.fyber.IntArithmetic;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for web view tracking: injects the tracking script into the
 * tracked web views and forwards their events as ad events.
 */
public abstract class AbstractWebViewBridge<T> extends AdListenerProxy implements View.OnLayoutChangeListener {
    private static char[] table;
    private static char gridSize = '\u0006';
    private Map<WebView, WebViewTracker> trackers = new WeakHashMap<WebView, WebViewTracker>();
    private List<WebViewCallback> clickListeners = new ArrayList<WebViewCallback>();
    private ScriptInjector injector;
    private boolean clickTracking;
    private boolean debugMode;
    private String tag;
    boolean filterEnabled;
    List<String> allowedPrefixes;

    WebViewTracker currentTracker;

    static {
        Logger.d("");
        if (DexBridge.isSDKEnabled("")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("", "");
            initStaticFields();
            instance.stopMeasure("");
        }
    }

    final void configure(String encryptionKey, String scriptSnippet, List<String> allowedPrefixes, boolean clickTracking, boolean debugMode, boolean filterEnabled) {
        this.clickTracking = clickTracking;
        this.debugMode = debugMode;
        this.injector = new ScriptInjector(scriptSnippet, encryptionKey);
        this.filterEnabled = filterEnabled;
        this.allowedPrefixes = allowedPrefixes;
    }

    public final void release() {
        for (WebView webView : trackers.keySet()) {
            webView.removeOnLayoutChangeListener(this);
            WebViewTracker tracker = trackers.get(webView);
            for (WebViewCallback listener : clickListeners) {
                tracker.removeListener(listener);
            }
        }
        clickListeners.clear();
        currentTracker = null;
        this.trackers.clear();

    }

    public final WebView getWebView() {
        return currentTracker != null ? currentTracker.getWebView() : null;
    }

    public final void trackWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (!trackers.containsKey(webView)) {
            WebViewTracker tracker = WebViewTracker.getInstance(webView, decrypt("", 9, (byte) 18).intern(), debugMode);
            if (currentTracker == null) {
                currentTracker = tracker;
            }
            trackers.put(webView, tracker);
            BridgeWebViewListener listener = new BridgeWebViewListener(this);
            clickListeners.add(listener);
            tracker.addListener(listener);
            injectScripts(webView);
            webView.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            if (!(view instanceof WebView)) {
                return;
            }
            WebView webView = (WebView) view;
            if (!trackers.containsKey(webView)) {
                return;
            }
            injectScripts(webView);
        } catch (Throwable error) {
            LogReporter.logError(decrypt("", 23, (byte) 111).intern(), decrypt("", 23, (byte) 28).intern(), error, false);
        }
    }

    public final void trackWebViews(List<WebView> webViews) {
        if (webViews != null) {
            for (WebView webView : webViews) {
                trackWebView(webView);
            }
        }
    }

    void injectScripts(WebView webView) {
        WebViewTracker tracker = trackers.get(webView);
        if (!clickTracking || !tracker.isPageLoading()) { 
            return;
        }

        injector.injectScript(webView);
    }

    static JSONObject parseParams(String paramStr) {
        String val;
        try {
            if (paramStr.startsWith(decrypt("", 1, (byte) 124).intern())
                    && !TextUtils.isEmpty(val = URLDecoder.decode(paramStr.substring(1), decrypt("", 5, (byte) 121).intern()))) {
                return new JSONObject(val);
            }
        } catch (Exception e) {
            LogUtils.LogError(decrypt("", 23, (byte) 111).intern(), decrypt("", 18, (byte) 56).intern(), e);
        }
        return new JSONObject();
    }

    /**
     * This method is used to set the tag for WebView instances.
     * 
     * @param tag the string used as tag, which helps to create unique events
     *            data when used as suffix to those.
     */
    public final void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the tag set by {@link #setTag(String)}.
     * 
     * @param webView not used
     * @return the tag
     */
    @Override
    public final String getTag(Object webView) {
        return this.tag;
    }

    @Override
    protected String describe(Object source) {
        return getTag(source);
    }

    /**
     * Records whether the {@link WebView} is attached to a window and then
     * forwards the ad-displayed event.
     * 
     * @param payload the event data
     * @param webView the web view of the ad
     * @param adData the ad associated with the web view
     */
    public final void putWindowAttached(JSONObject payload, WebView webView, T adData) {
        if (webView != null) {
            try {
                payload.put(JsonKeys.WINDOW_ATTACHED, webView.getWindowToken() != null);
            } catch (JSONException ex) { }
        }
        super.onAdDisplayed(payload, webView, adData);
    }

    /**
     * Returns the ad object linked to the given {@link WebView}; it is passed
     * along with the dispatched tracking events.
     * 
     * @param webView the web view from which we want to extract the associated
     *            ad.
     * @return the ad object from the ad network
     */
    abstract T resolveAdData(WebView webView);

    @Override
    public void onAdDisplayed(JSONObject payload, Object view, Object extra) {
        putWindowAttached(payload, (WebView) view, (T) extra);
    }
    
    @Override
    public void onAdDisplayedExtra(JSONObject payload, Object view, Object extra) {
        ((JSONObject)payload).remove(JsonKeys.RESERVED);
        super.onAdDisplayedExtra(payload, (WebView) view, (T) extra);
    }

    // Pairs of characters are decoded through a grid cipher; an odd trailing character is only shifted.
    private static String decrypt(String encrypted, int length, byte shift) {
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        char[] table = AbstractWebViewBridge.table;
        char gridSize = AbstractWebViewBridge.gridSize;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = chars[index];
                char second = chars[index + 1];
                if (first == second) {
                    result[index] = (char) (first - shift);
                    result[index + 1] = (char) (second - shift);
                } else {
                    int firstRow = IntArithmetic.divide(first, gridSize);
                    int firstColumn = IntArithmetic.remainder(first, gridSize);
                    int secondRow = IntArithmetic.divide(second, gridSize);
                    int secondColumn = IntArithmetic.remainder(second, gridSize);
                    if (firstColumn == secondColumn) {
                        int firstNextRow = IntArithmetic.previousIndex(firstRow, gridSize);
                        int secondNextRow = IntArithmetic.previousIndex(secondRow, gridSize);
                        int firstIndex = IntArithmetic.multiplyAdd(firstNextRow, firstColumn, gridSize);
                        int secondIndex = IntArithmetic.multiplyAdd(secondNextRow, secondColumn, gridSize);
                        result[index] = table[firstIndex];
                        result[index + 1] = table[secondIndex];
                    } else if (firstRow == secondRow) {
                        int firstNextColumn = IntArithmetic.previousIndex(firstColumn, gridSize);
                        int secondNextColumn = IntArithmetic.previousIndex(secondColumn, gridSize);
                        int firstIndex = IntArithmetic.multiplyAdd(firstRow, firstNextColumn, gridSize);
                        int secondIndex = IntArithmetic.multiplyAdd(secondRow, secondNextColumn, gridSize);
                        result[index] = table[firstIndex];
                        result[index + 1] = table[secondIndex];
                    } else {
                        int firstIndex = IntArithmetic.multiplyAdd(firstRow, secondColumn, gridSize);
                        int secondIndex = IntArithmetic.multiplyAdd(secondRow, firstColumn, gridSize);
                        result[index] = table[firstIndex];
                        result[index + 1] = table[secondIndex];
                    }
                }
            }
        }
        return new String(result);
    }

    static void initStaticFields() {
        table = new char[]{};
    }
}
