/*
 * Tracks ads shown in WebViews for an ad source type T. trackEvent picks or creates a bridge, one
 * per source or one shared depending on the config, and configures it from TrackerConfig. It then
 * gathers the source's WebViews and reports a display event through AdListenerProxy. When no
 * WebViews are found yet, or forceLayoutWait is set, it runs again on the source view's next
 * layout change. The bridge lookups in attachWebViews, describe and notifyClosed expect trackEvent
 * to have created a bridge for that source already.
 */
package com.dralatec.traceback.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.IAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class WebViewAdTracker<T> extends AdListenerProxy<WebView, T> {
    /**
     * Weak keys let a source be garbage collected along with its bridge; this map is used only
     * when perTarget is set.
     */
    private Map<T, AbstractWebViewBridge> resolversByTarget = new WeakHashMap<>();
    /**
     * Shared bridge for when perTarget is off, created on the first trackEvent call that finds
     * none.
     */
    private AbstractWebViewBridge defaultResolver;

    abstract AbstractWebViewBridge createResolver();

    abstract IAdListener<WebView, T> createListener();

    abstract void collectWebViews(T source, List<WebView> targetWebViews);

    abstract View findView(T source);

    /**
     * The default config has every flag false and no URLs, so trackEvent reports without
     * collecting views until another config is set.
     */
    TrackerConfig config = new TrackerConfig();

    /**
     * Settings read by trackEvent and the bridge helpers; each setter returns this so calls can be
     * chained.
     */
    public class TrackerConfig {
        private boolean hashWebViews;
         boolean forceLayoutWait;
        private boolean trackViews;
        private boolean notifyOnClose;
        private boolean collectViews;
        private boolean perTarget;
        private boolean requireAttached;

        private String title;
        private String url;
        private List<String> extraUrls;

        private WebViewAdTracker owner;

        public TrackerConfig() {

        }
        
        public TrackerConfig(WebViewAdTracker owner) {
            this.owner = owner;
        }

        public final WebViewAdTracker<T>.TrackerConfig setUrl(String url) {
            this.url = url;
            return this;
        }

        public final WebViewAdTracker<T>.TrackerConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public final WebViewAdTracker<T>.TrackerConfig setExtraUrls(List<String> extraUrls) {
            this.extraUrls = extraUrls;
            return this;
        }

        public final WebViewAdTracker<T>.TrackerConfig setHashWebViews(boolean hashWebViews) {
            this.hashWebViews = hashWebViews;
            return this;
        }

        public final WebViewAdTracker<T>.TrackerConfig setTrackViews(boolean trackViews) {
            this.trackViews = trackViews;
            return this;
        }

        public final WebViewAdTracker<T>.TrackerConfig setRequireAttached(boolean requireAttached) {
            this.requireAttached = requireAttached;
            return this;
        }
        
        public final WebViewAdTracker<T>.TrackerConfig setForceLayoutWait(boolean forceLayoutWait) {
            this.forceLayoutWait = forceLayoutWait;
            return this;
        }
        
        public final WebViewAdTracker<T>.TrackerConfig setCollectViews(boolean collectViews) {
            this.collectViews = collectViews;
            return this;
        }
        
        public final WebViewAdTracker<T>.TrackerConfig setNotifyOnClose(boolean notifyOnClose) {
            this.notifyOnClose = notifyOnClose;
            return this;
        }

        public final WebViewAdTracker<T>.TrackerConfig setPerTarget(boolean perTarget) {
            this.perTarget = perTarget;
            return this;
        }
    }

    // display callbacks from outside are reported as extra display events
    @Override
    public void onAdDisplayed(JSONObject metadata, WebView webView, T source) {
        // trackEvent calls super.onAdDisplayed directly, so its own reports still go out as plain
        // display events.
        super.onAdDisplayedExtra(metadata, webView, source);
    }

    final void setConfig(TrackerConfig config) {
        this.config = config;
    }

    /** The tracking that an ad's description asks for: its script, the click URLs to report, and its WebViews. */
    final TrackerConfig configFor(JSONObject ad) {
        // Leaves url unset, and hashWebViews, trackViews, perTarget and forceLayoutWait false; the
        // URL is added afterwards through setPageUrl.
        return new TrackerConfig(this).setTitle(ad.optString(JsonKeys.AD_SCRIPT))
                .setExtraUrls(JsonUtils.getStringList(ad, JsonKeys.AD_CLICK_PREFIXES, null)).setRequireAttached(true)
                .setCollectViews(true).setNotifyOnClose(true);
    }

    final void setPageUrl(String url) {
        // Writes into the current config, so a later setConfig discards this URL; call setConfig
        // first.
        this.config.url = url;
    }

    void track(T source, String tag) {
        trackEvent(new JSONObject(), source, tag);
    }

    final void trackEvent(JSONObject metadata, T source, String tag) {
        // The mode is read on each call, so switching perTarget between calls leaves earlier
        // bridges in the other store.
        AbstractWebViewBridge resolver = (config.perTarget? resolversByTarget.get(source) : defaultResolver);
        // Attachment is required only when a script title is present; for example, requireAttached
        // true with an empty title gives false.
        boolean mustAttach = config.requireAttached && !TextUtils.isEmpty(config.title);

        if(resolver == null) {
            resolver = createResolver();
            if(config.perTarget) {
                resolversByTarget.put(source, resolver);
            }
            else {
                defaultResolver = resolver;
            }

            // The listener is set only when the bridge is created; reused bridges keep theirs.
            resolver.setListener(createListener());

        }
        // Runs on both new and reused bridges, before configure and setTag apply the current
        // settings.
        resolver.release();
        resolver.configure(config.url, config.title, config.extraUrls, mustAttach, config.trackViews, config.notifyOnClose);
        resolver.setTag(tag);

        // Without view collection the event is reported with a null WebView and nothing is
        // attached.
        if(!config.collectViews) {
            super.onAdDisplayed(metadata, null, source);
            return;
        }

        List<WebView> targetWebViews = new ArrayList<>();
        collectWebViews(source, targetWebViews);
        
        // Example: no WebViews found means a layout listener is added and a display with a null
        // WebView is reported; with forceLayoutWait and WebViews found, the listener is added and
        // the WebViews are attached now as well.
        if(targetWebViews.size() == 0 || config.forceLayoutWait) {
            View root = findView(source);
            // When findView returns null no retry is scheduled; only the report below happens.
            if(root != null) {
                root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removed first so each registration retries once; the retry uses fresh
                        // metadata, not the caller's.
                        v.removeOnLayoutChangeListener(this);
                        trackEvent(new JSONObject(), source, tag);
                    }
                });
            }

            if(targetWebViews.size() == 0) {
                super.onAdDisplayed(metadata, null, source);
                return;
            }
        }

        attachWebViews(source, targetWebViews);
        // The first collected WebView stands for the ad in the display event.
        super.onAdDisplayed(metadata, targetWebViews.get(0), source);
    }

    void notifyClosed(T source) {
        AbstractWebViewBridge resolver = (config.perTarget ? resolversByTarget.get(source) : this.defaultResolver);
        // Goes through this class's onAdClosed, which adds metadata and logs before forwarding.
        onAdClosed(new JSONObject(), resolver.getWebView(), source);
    }

    final void attachWebViews(T source, List<WebView> webViews) {

        AbstractWebViewBridge resolver = (config.perTarget ? resolversByTarget.get(source) : defaultResolver);
        resolver.trackWebViews(webViews);

        if(config.hashWebViews) {
            // Replaces the tag set in trackEvent with the first WebView's hash in hex; for
            // example, a hash of 255 gives "ff".
            resolver.setTag(Integer.toHexString(webViews.get(0).hashCode()));
        }
    }

    @Override
    protected final String describe(T source) {
        AbstractWebViewBridge resolver = (config.perTarget ? resolversByTarget.get(source) : defaultResolver);
        // The bridge's tag for this source fills a metadata key of each event.
        return resolver.getTag(source);
    }
}
