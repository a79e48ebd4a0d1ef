/*
 * Watches at most one Activity at a time and keeps, in adViews, a LayoutHandler for each ad view
 * found in its decor view. The constructor subscribes to ActivityTracker and starts watching the
 * Activity in front, if there is one. Only release unsubscribes.
 */
package com.dralatec.traceback.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.IAdListener;
import com.dralatec.traceback.IViewAdListener;
import com.dralatec.traceback.ViewFilter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks an ad shown as a view in the layout of the Activity in front (the ad's JSON names the view's class;
 * an optional filter chooses among such views). Each layout of the Activity looks for new ad views; each
 * layout of an ad view looks again for the WebViews in it.
 */
final class ViewAd extends WebViewAdTracker<Activity> {
    private final AdListenerGroup<Activity> listeners = new AdListenerGroup<>();
    /**
     * The map is keyed by the view itself, so a view that lays out again is not tracked twice.
     */
    private final Map<View, LayoutHandler> adViews = new LinkedHashMap<>();
    private final LayoutChangeListener layoutListener = new LayoutChangeListener(this);
    private final ActivityCallbacks activityCallbacks;
    private String sessionId;
    private JSONObject ad;
    private ViewFilter filter;
    private Activity activity;

    ViewAd(String sessionId, JSONObject ad, ViewFilter filter) {
        update(sessionId, ad, filter);
        activityCallbacks = new ActivityCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                watch(resumed);
            }

            @Override
            public void onActivityPaused(Activity paused) {
                unwatch();
            }
        };
        ActivityTracker.getInstance().addListener(activityCallbacks);
        Activity current = ActivityTracker.getInstance().getActivity();
        if (current != null) {
            watch(current);
        }
    }

    void update(String sessionId, JSONObject ad, ViewFilter filter) {
        this.sessionId = sessionId;
        this.ad = ad;
        this.filter = filter;
        // Can be called on a live tracker. The new JSON and filter apply from the next layout on,
        // and views already in adViews stay tracked.
        setConfig(configFor(ad));
    }

    void updateSession(String sessionId) {
        this.sessionId = sessionId;
    }

    void addListener(IViewAdListener listener) {
        listeners.add(listener);
    }

    void release() {
        ActivityTracker.getInstance().removeListener(activityCallbacks);
        unwatch();
    }

    private void watch(Activity resumed) {
        // Unwatching first detaches layoutListener from the previous root and releases its
        // handlers, so only one root carries the listener at a time.
        unwatch();
        activity = resumed;
        View root = findView(resumed);
        root.addOnLayoutChangeListener(layoutListener);
        // The layout listener reports only later layouts, so the current tree is scanned once
        // here.
        onLayout(root);
    }

    private void unwatch() {
        // This guard makes a pause with nothing watched, or a release after a pause, do nothing.
        if (activity != null) {
            findView(activity).removeOnLayoutChangeListener(layoutListener);
            for (LayoutHandler handler : adViews.values()) {
                handler.release();
            }
            adViews.clear();
            activity = null;
        }
    }

    /** A layout of the Activity: ad views that are new get a handler and are tracked. */
    private void onLayout(View root) {
        List<View> found = new ArrayList<>();
        ViewFinder.collectViewsMatching(root, View.class, null, false, true, null, found);
        for (View view : found) {
            // A view counts once, and only when its exact class name equals AD_CLASS and the
            // filter, if any, accepts it. For example, two matching views in one layout give two
            // handlers and two track calls for the same Activity.
            if (activity != null && !adViews.containsKey(view)
                    && view.getClass().getName().equals(ad.optString(JsonKeys.AD_CLASS))
                    && (filter == null || filter.accept(view))) {
                adViews.put(view, new LayoutHandler(this, view));
                track(activity, sessionId);
            }
        }
    }

    /** A layout of an ad view: the WebViews in it are tracked. */
    void onAdViewLayout(View adView) {
        if (activity != null) {
            List<WebView> webViews = new ArrayList<>();
            // All ad views are rescanned, not only adView, so one layout attaches the WebViews of
            // every tracked ad view.
            collectWebViews(activity, webViews);
            if (!webViews.isEmpty()) {
                attachWebViews(activity, webViews);
            }
        }
    }

    /**
     * Lets code outside ViewAd reach the private onLayout.
     */
    static void access$3200(ViewAd viewAd, View view) {
        viewAd.onLayout(view);
    }

    @Override
    AbstractWebViewBridge createResolver() {
        return new ActivityResolver();
    }

    @Override
    IAdListener<WebView, Activity> createListener() {
        return listeners;
    }

    @Override
    void collectWebViews(Activity source, List<WebView> webViews) {
        for (View view : adViews.keySet()) {
            if (view instanceof WebView) {
                webViews.add((WebView) view);
            }
            ViewFinder.collectViewsMatching(view, WebView.class, null, false, false, null, webViews);
        }
    }

    @Override
    View findView(Activity source) {
        // watch and unwatch both use the decor view, so the listener is removed from the same view
        // it was added to.
        return source.getWindow().getDecorView();
    }
}
