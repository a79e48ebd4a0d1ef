/*
 * Attaches one tracker to each WebView by installing its own WebViewClient and WebChromeClient
 * through WebViewClientBinder, and relays page events to registered WebViewCallback listeners.
 * Page start, page finish and progress reaching 100 become onWebViewReady. A navigation whose URL
 * starts with urlPrefix is consumed and reported as onWebViewError with the rest of the URL. Other
 * navigations become onWebViewEvent, and JavaScript prompt messages become onWebViewUrl. The
 * tracker implements WebViewCallback itself, so the anonymous clients call its methods, which pass
 * each event to every listener. The registry is created only when the static block finds the SDK
 * enabled, and getInstance depends on it.
 */
package com.dralatec.traceback.web;

import android.graphics.Bitmap;
import android.support.annotation.RequiresApi;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.DralatecNetworkBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.WebViewClientWrapper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class WebViewTracker implements WebViewCallback {
    /**
     * Maps each WebView to its single tracker; keys are held weakly.
     */
    private static Map<WebView, WebViewTracker> instances;
    /**
     * A set, so adding the same listener twice keeps one entry.
     */
    private Set<WebViewCallback> listeners = new HashSet<WebViewCallback>();
    /**
     * Navigations whose URL begins with this prefix are intercepted instead of loaded.
     */
    private String urlPrefix;
    private WebViewClientBinder holder;
    /**
     * When true, and no custom client is wrapped, other URLs are offered to UrlHandler.handleUrl.
     */
    private boolean passThrough;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bt;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bt;-><clinit>()V");
            initTrackerRegistry();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bt;-><clinit>()V");
        }
    }

    static void initTrackerRegistry() {
        instances = new WeakHashMap<WebView, WebViewTracker>();
    }

    /**
     * Private; trackers are created only through getInstance, which keeps one per WebView.
     */
    private WebViewTracker(final WebView webView, String urlPrefix, boolean passThrough) {
        this.urlPrefix = urlPrefix;
        this.holder = new WebViewClientBinder(webView);
        this.passThrough = passThrough;

        final WebViewTracker tracker = this;

        holder.setWebViewClient(new WebViewClient() {
            private boolean loadingPage = false;
            // Set on page start; cleared on page finish and after each reported navigation.
            private boolean pageStarted = false;
            private boolean pageFinished = false;
            // First original URL seen, later updated when a prefixed URL is intercepted; used to
            // tell whether the WebView has moved to another page.
            private String lastUrl = null;

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                tracker.onWebViewReady(view);
                this.pageStarted = true;
            }

            // Runs inside the onPageFinished timing. It clears the start flags, marks the page
            // finished and records the first original URL if none is stored.
            public void handlePageFinished(WebView view, String url) {
                tracker.onWebViewReady(view);
                this.loadingPage = this.pageStarted = false;
                this.pageFinished = true;

                if (this.lastUrl == null) {
                    this.lastUrl = view.getOriginalUrl();
                }
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;

                if (url.startsWith(tracker.urlPrefix)) {
                    // Records the page that issued the prefixed URL, so later navigations compare
                    // against it.
                    this.lastUrl = view.getOriginalUrl();

                    // Example: prefix "pq" and URL "pqrs" give the payload "rs".
                    String payload = url.substring(tracker.urlPrefix.length());
                    tracker.onWebViewError(view, tracker.urlPrefix, payload);
                    handled = true;
                }
                if (handled) {
                    return true;
                }
                if (this.lastUrl == null) {
                    this.lastUrl = view.getOriginalUrl();
                }

                // The flag is true when a page both started and finished since the last
                // navigation, or when the original URL now differs from lastUrl. Example: lastUrl
                // A and original URL B give true.
                tracker.onWebViewEvent(view, url, (this.pageStarted && this.pageFinished) || (view.getOriginalUrl() != null && this.lastUrl != null && !view.getOriginalUrl().equals(this.lastUrl)));
                // Requires a fresh page start before the next navigation counts as started and
                // finished again.
                this.pageFinished = true;
                this.pageStarted = false;

                WebViewClientWrapper wrapper = tracker.holder.getWebViewClientWrapper();
                // A wrapped client of any class other than plain WebViewClient counts as custom.
                boolean wrappedClientExists = wrapper.getWrappedWebViewClient() != null &&
                        !wrapper.getWrappedWebViewClient().getClass().equals(WebViewClient.class);

                // True, meaning the WebView will not load the URL, only when there is no custom
                // client, passThrough is set and UrlHandler reports it handled.
                return !wrappedClientExists && tracker.passThrough && UrlHandler.handleUrl(view, url);
            }

            @Override
            @RequiresApi(api = 24)
            public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // The API 24 overload delegates to the string version, so both paths share the
                // prefix and event logic.
                return shouldOverrideUrlLoading(webView, request.getUrl().toString());
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Reports every loaded resource URL to CreativeInfoManager after the default
                // handling.
                CreativeInfoManager.onResourceLoaded("com.dralatec", url);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bt$2;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
                // The bridge is notified before timing starts; only handlePageFinished is
                // measured.
                DralatecNetworkBridge.webViewOnPageFinished(view, url);
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.dralatec",
                        "Lcom/dralatec/traceback/i/bt$2;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
                handlePageFinished(view, url);
                instance.stopMeasure("Lcom/dralatec/traceback/i/bt$2;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The default response is handed to CreativeInfoManager, and whatever it returns
                // is what the WebView receives.
                return CreativeInfoManager.onWebViewResponse("com.dralatec", url, super.shouldInterceptRequest(view, url));
            }
        });

        holder.setWebChromeClient(new WebChromeClient() {

            private boolean progressComplete = false;

            @Override
            public final boolean onJsPrompt(WebView view, String url, String message,
                                            String defaultValue, JsPromptResult result) {
                // The prompt message is passed on as the url argument. Returning false leaves the
                // prompt to the default handling.
                tracker.onWebViewUrl(view, message);
                return false;
            }

            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                // progressComplete is never reset, so this path fires onWebViewReady at most once
                // per tracker.
                if (newProgress == 100 && !this.progressComplete) {
                    this.progressComplete = true;
                    tracker.onWebViewReady(view);
                }
            }
        });
    }

    /**
     * For a WebView that already has a tracker, urlPrefix and allowRedirects are ignored, and the
     * first call's values stay in effect.
     */
    public static WebViewTracker getInstance(final WebView webView, String urlPrefix, boolean allowRedirects) {
        WebViewTracker tracker = instances.get(webView);

        if (tracker == null) {
            tracker = new WebViewTracker(webView, urlPrefix, allowRedirects);
            instances.put(webView, tracker);
        }

        return tracker;
    }

    public final void addListener(WebViewCallback listener) {
        listeners.add(listener);
    }

    public final void removeListener(WebViewCallback listener) {
        listeners.remove(listener);
    }

    public final boolean isPageLoading() {
        return holder.isWebViewClientSet();
    }

    public final WebView getWebView() {
        return holder.getWebView();
    }

    public final WebViewClientWrapper getWebViewClientWrapper() {
        return holder.getWebViewClientWrapper();
    }

    @Override
    public final void onWebViewReady(WebView webView) {
        // Iterating over a copy lets a callback add or remove listeners during dispatch without a
        // ConcurrentModificationException; a null entry is skipped.
        for (WebViewCallback callback : new HashSet<WebViewCallback>(listeners)) {
            if (callback != null) {
                callback.onWebViewReady(webView);
            }
        }
    }

    @Override
    public final void onWebViewError(WebView webView, String baseUrl, String data) {
        for (WebViewCallback callback : new HashSet<WebViewCallback>(listeners)) {
            if (callback != null) {
                callback.onWebViewError(webView, baseUrl, data);
            }
        }
    }

    @Override
    public final void onWebViewEvent(WebView webView, String event, boolean pageFinished) {
        // pageFinished carries the started-and-finished or page-changed flag computed in
        // shouldOverrideUrlLoading.
        for (WebViewCallback callback : new HashSet<WebViewCallback>(listeners)) {
            if (callback != null) {
                callback.onWebViewEvent(webView, event, pageFinished);
            }
        }
    }

    @Override
    public final void onWebViewUrl(WebView WebView, String url) {
        for (WebViewCallback callback : new HashSet<WebViewCallback>(listeners)) {
            if (callback != null) {
                callback.onWebViewUrl(WebView, url);
            }
        }
    }
}
