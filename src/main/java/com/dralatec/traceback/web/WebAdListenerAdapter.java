/*
 * Adapts the untyped IWebViewAdListener callbacks to a ViewAd. Each one casts the webView argument
 * to WebView and the activity argument to Activity, and passes the JSON payload unchanged. The
 * future argument of the click and chrome-client callbacks is passed on without a cast. An
 * argument of the wrong type throws ClassCastException at the call, while a null casts cleanly and
 * is forwarded as null.
 */
package com.dralatec.traceback.web;

import android.app.Activity;
import android.webkit.WebView;

import com.dralatec.traceback.IWebViewAdListener;

import org.json.JSONObject;

final class WebAdListenerAdapter implements IWebViewAdListener {
    /**
     * Every callback goes to this ViewAd, which is set once at construction.
     */
    private ViewAd delegate;

    WebAdListenerAdapter(ViewAd viewAd) {
        this.delegate = viewAd;
    }

    @Override // com.dralatec.traceback.IWebViewAdListener
    public final void onViewAttached(JSONObject jsonObject, Object webView, Object activity) {
        // The cast happens here, so a mismatch fails in the adapter before the delegate runs.
        this.delegate.onViewAttached(jsonObject, (WebView) webView, (Activity) activity);
    }

    @Override // com.dralatec.traceback.IWebViewAdListener
    public final void onAdDisplayed(JSONObject jsonObject, Object webView, Object activity) {
        this.delegate.onAdDisplayed(jsonObject, (WebView) webView, (Activity) activity);
    }

    @Override // com.dralatec.traceback.IWebViewAdListener
    public final void onAdDisplayedExtra(JSONObject jsonObject, Object webView, Object activity) {
        this.delegate.onAdDisplayedExtra(jsonObject, (WebView) webView, (Activity) activity);
    }

    @Override // com.dralatec.traceback.IWebViewAdListener
    public final void onAdClicked(JSONObject jsonObject, Object webView, Object future, Object activity) {
        // The future is handed over as an Object, unchecked.
        this.delegate.onAdClicked(jsonObject, (WebView) webView, future, (Activity) activity);
    }

    @Override // com.dralatec.traceback.IWebViewAdListener
    public final void onAdClosed(JSONObject jsonObject, Object webView, Object activity) {
        this.delegate.onAdClosed(jsonObject, (WebView) webView, (Activity) activity);
    }

    @Override // com.dralatec.traceback.IWebViewAdListener
    public final void onCustomEvent(JSONObject jsonObject, Object webView, Object activity) {
        this.delegate.onCustomEvent(jsonObject, (WebView) webView, (Activity) activity);
    }

    @Override // com.dralatec.traceback.IWebViewAdListener
    public final void onAdClickedFromJs(JSONObject jsonObject, Object webView, Object future, Object activity) {
        // Clicks reported from JavaScript reach the delegate through their own method, separate
        // from onAdClicked.
        this.delegate.onAdClickedFromJs(jsonObject, (WebView) webView, future, (Activity) activity);
    }

    @Override // com.dralatec.traceback.IWebViewAdListener
    public final void onWebChromeClientEvent(JSONObject jsonObject, Object webView, Object future, Object activity) {
        this.delegate.onWebChromeClientEvent(jsonObject, (WebView) webView, future, (Activity) activity);
    }
}
