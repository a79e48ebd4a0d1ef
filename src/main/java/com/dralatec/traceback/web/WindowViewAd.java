package com.dralatec.traceback.web;

import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.IAdListener;
import com.dralatec.traceback.IWindowViewAdListener;

import org.json.JSONObject;

import java.util.List;

/**
 * Tracks an ad shown in a window view of its own (a view added to the window manager, such as a popup,
 * whose class the ad's JSON names): the ad is shown when such a view appears and closed when it goes.
 */
final class WindowViewAd extends WebViewAdTracker<View> implements ViewListener {
    private final AdListenerGroup<View> listeners = new AdListenerGroup<>();
    private String sessionId;
    private JSONObject ad;

    WindowViewAd(String sessionId, JSONObject ad) {
        update(sessionId, ad);
        ViewTracker.getInstance().addListener(this);
    }

    void update(String sessionId, JSONObject ad) {
        this.sessionId = sessionId;
        this.ad = ad;
        setConfig(configFor(ad).setPerTarget(true));
    }

    void updateSession(String sessionId) {
        this.sessionId = sessionId;
    }

    void addListener(IWindowViewAdListener listener) {
        listeners.add(listener);
    }

    private boolean isAd(View view) {
        return view.getClass().getName().equals(ad.optString(JsonKeys.AD_CLASS));
    }

    @Override
    public void onViewShown(View view) {
        if (isAd(view)) {
            track(view, sessionId);
        }
    }

    @Override
    public void onViewHidden(View view) {
        if (isAd(view)) {
            notifyClosed(view);
        }
    }

    @Override
    AbstractWebViewBridge createResolver() {
        return new RootViewResolver();
    }

    @Override
    IAdListener<WebView, View> createListener() {
        return listeners;
    }

    @Override
    void collectWebViews(View view, List<WebView> webViews) {
        if (view instanceof WebView) {
            webViews.add((WebView) view);
        }
        ViewFinder.collectViewsMatching(view, WebView.class, null, false, false, null, webViews);
    }

    @Override
    View findView(View view) {
        return view;
    }
}
