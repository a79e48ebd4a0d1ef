/*
 * Records ad lifecycle events from JSON payloads, fills in derived fields and hands each one to
 * the inherited dispatchEvent on a Handler's thread. Almost every on* and send* method ends in
 * expandData, which first runs flushStaleAds and then posts the dispatch. The in-memory maps,
 * keyed by ad instance key, are shared across calls, so their order matters: onAdDisplayed resets
 * counters that onAdClicked, onAdOpened and onAdPaused later raise, and onAdClosed clears the
 * displayed mark. Events for advertisers not yet installed are held in an EventAttributes cache
 * and re-sent when flushStaleAds runs.
 */
package com.dralatec.traceback.web;

import static com.dralatec.traceback.web.EventKeys.ADVERTISER_ID;
import static com.dralatec.traceback.web.EventKeys.ADVERTISER_ID_TYPE;
import static com.dralatec.traceback.web.EventKeys.AD_INSTANCE_KEY;
import static com.dralatec.traceback.web.EventKeys.AD_NETWORK;
import static com.dralatec.traceback.web.EventKeys.AD_TYPE;
import static com.dralatec.traceback.web.EventKeys.BUNDLE_ID;
import static com.dralatec.traceback.web.EventKeys.CLICK_URL;
import static com.dralatec.traceback.web.EventKeys.DISPLAY_IF_NEEDED;
import static com.dralatec.traceback.web.EventKeys.ELAPSED_TIME;
import static com.dralatec.traceback.web.EventKeys.EXTERNAL;
import static com.dralatec.traceback.web.EventKeys.FALLBACK_BUNDLE_ID;
import static com.dralatec.traceback.web.EventKeys.FORCE_DISPLAY;
import static com.dralatec.traceback.web.EventKeys.PACKAGE;
import static com.dralatec.traceback.web.EventKeys.REQUEST_TIME;
import static com.dralatec.traceback.web.EventKeys.TIMESTAMP;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.Advertising.AdType;
import com.dralatec.traceback.Advertising.AdvertiserIdType;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not thread-safe: the maps and timestamps are plain fields, so callers are expected to invoke the
 * tracker from a single thread.
 */
public final class AdEventTracker extends EventDispatcher {

    private static char[] stringTable;
    private static long stringKey = 2500686039274197823L;

    /**
     * Keys counted as currently shown; onAdDisplayed adds them and onAdClosed removes them.
     */
    private final Set<String> displayedAdIds = new HashSet<>();
    /**
     * Per-key click count raised by onAdClicked and reset to 0 on every display.
     */
    private final Map<String, Integer> displayedCounts = new HashMap<>();
    /**
     * Per-key count raised by onAdOpened and by onAdPaused, reset to 0 only when a full-screen ad
     * is displayed.
     */
    private final Map<String, Integer> displayedClicks = new HashMap<>();
    /**
     * Set to true by onAdOpened so that a later onAdPaused for the same key does not count the
     * interaction a second time.
     */
    private final Map<String, Boolean> displayedClicked = new HashMap<>();

    private final Handler handler;
    /**
     * Base for ELAPSED_TIME (event timestamp minus this); moved by resetSessionTimer and by each
     * full-screen display.
     */
    private long sessionStartTime = System.currentTimeMillis();
    /**
     * Timestamp of the last onAdClosed, used for its 2000 ms window; 0 until the first close.
     */
    private long popupDisplayTimestamp = 0;
    /**
     * Holds events whose advertiser is not installed; flushStaleAds re-sends its contents.
     */
    private final EventAttributes adCache;
    private AdListener adListener;

    /**
     * Throttle for flushStaleAds, set to 10,000 ms in initStaticData.
     */
    private static long CACHE_CLEANUP_INTERVAL;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/h;-><clinit>()V");
        // Static data is loaded only when DexBridge reports the SDK enabled, and the load is timed
        // with StartTimeStats.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/h;-><clinit>()V");
            initStaticData();
            instance.stopMeasure("Lcom/dralatec/traceback/i/h;-><clinit>()V");
        }
    }

    /**
     * Fills the 772-char table that decodeString reads, each char built from two bytes in
     * ByteBuffer's default big-endian order, and sets the flush interval.
     */
    static void initStaticData() {
        try {
            char[] table = new char[772];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 772);
            stringTable = table;
            CACHE_CLEANUP_INTERVAL = TimeUnit.SECONDS.toMillis(10L);
        } catch (Throwable thrown) {
            // rethrow passes the Throwable on unchanged, so a checked exception leaves the
            // initializer without being wrapped.
            throw rethrow(thrown);
        }
    }

    public AdEventTracker(final Context context, final Handler handler, final AdStore adStore, final ConfigProvider configProvider) {
        super(adStore, configProvider);

        this.handler = handler;
        this.adCache = new EventAttributes(context);
        final AdEventTracker self = this;

        // Leaving for or returning from the background triggers a throttled flush of cached
        // events.
        ActivityTracker.getInstance().addListener(new ActivityCallbacks() {
            @Override
            public void onAppSentToBackground(Activity activity) {
                self.flushStaleAds();
            }

            @Override
            public void onAppReturnedToForeground(Activity activity) {
                self.flushStaleAds();
            }
        });
    }

    public void setAdListener(final AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Later ELAPSED_TIME values count from this moment until a full-screen display moves the base
     * again.
     */
    public void resetSessionTimer() {
        this.sessionStartTime = System.currentTimeMillis();
    }

    /**
     * Marks an ad as shown and dispatches a display event, unless it is a repeat of an already
     * shown full-screen ad and FORCE_DISPLAY is not set.
     */
    public void onAdDisplayed(final JSONObject data) {
        String uniqueKey = data.optString(AD_INSTANCE_KEY, "");
        final boolean forceDisplay = data.optBoolean(FORCE_DISPLAY);
        // These fields are consumed here and removed so they are not sent with the event.
        data.remove(FORCE_DISPLAY);
        data.remove(ELAPSED_TIME);

        // Determine ad type and handle external ads
        final int adTypeValue = data.optInt(AD_TYPE);
        final AdType adType = AdType.fromInt(adTypeValue);

        // External ads are tracked under the instance key plus a fixed suffix, and the suffixed
        // key is also written back into the event.
        if (adType == AdType.EXTERNAL) {
            StringBuilder builder = new StringBuilder(uniqueKey);
            builder.append(decodeString(0, '\0', 4).intern());
            uniqueKey = (builder).toString();
            try {
                data.put(AD_INSTANCE_KEY, uniqueKey);
            } catch (JSONException ignored) {
            }
        }

        // A full-screen ad that is already shown is only reported again when forced
        if (!forceDisplay && displayedAdIds.contains(uniqueKey)) {
            // Banner, native, native HTML and external repeats fall through and are reported every
            // time.
            if (adType != AdType.BANNER && adType != AdType.NATIVE && adType != AdType.NATIVE_HTML && adType != AdType.EXTERNAL) {
                return;
            }
        }
        // Each display restarts the click count, so onAdClicked's extra count field reflects
        // clicks since this display.
        displayedCounts.put(uniqueKey, 0);
        // For full-screen types only, the elapsed-time base becomes the display timestamp; a
        // display at 1000 followed by an impression at 4000 gives ELAPSED_TIME 3000.
        if (adType != AdType.BANNER && adType != AdType.NATIVE && adType != AdType.NATIVE_HTML && adType != AdType.EXTERNAL) {
            sessionStartTime = data.optLong(TIMESTAMP, System.currentTimeMillis());
            displayedClicks.put(uniqueKey, 0);
            displayedClicked.put(uniqueKey, Boolean.FALSE);
        }
        displayedAdIds.add(uniqueKey);

        // Payloads carrying REQUEST_TIME update the state above but are neither dispatched nor
        // passed to the listener.
        if (!data.has(REQUEST_TIME)) {
            if (adListener != null) {
                adListener.adDisplayed(data.optString(AD_NETWORK), AdType.fromInt(adTypeValue));
            }
            this.fillAdvertiserInfo(data);
            this.expandData(decodeString(4, '\u6cff', 12).intern(), data);
        }
    }

    public void onAdLoaded(final JSONObject data) {
        this.expandData(decodeString(16, '\0', 19).intern(), data);
    }

    /**
     * Adds elapsed time and advertiser info, then sends the event 5 ms later through
     * DelayedAdEvent rather than directly.
     */
    public void onAdRequested(final JSONObject data) {
        this.putElapsedTime(data);
        fillAdvertiserInfo(data);
        try {
            if (data.has(TIMESTAMP)) {
                // The timestamp is moved forward by the same 5 ms as the posting delay below.
                data.put(TIMESTAMP, data.optLong(TIMESTAMP) + 5);
            }
        } catch (JSONException ex) {
            LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(689, '\0', 23).intern(), ex);
        }
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        new Handler().postDelayed(new DelayedAdEvent(this, data), 5);
    }

    public void onAdFailed(final JSONObject data) {
        this.expandData(decodeString(35, '\0', 11).intern(), data);
    }

    public void onAdShowFailed(final JSONObject data) {
        this.putElapsedTime(data);
        this.expandData(decodeString(46, '\0', 11).intern(), data);
    }

    /**
     * Fills the advertiser id, which may cache the event as well; if AD_TYPE cannot be read, the
     * error is logged and the event is still sent without ELAPSED_TIME.
     */
    public void onAdImpression(final JSONObject data) {
        this.fillAdvertiserId(data);
        try {
            AdType adType = AdType.fromInt(data.getInt(AD_TYPE));
            boolean shouldPutTimestamp = (adType != AdType.BANNER && adType != AdType.NATIVE && adType != AdType.NATIVE_HTML && adType != AdType.EXTERNAL);
            if (!data.has(ELAPSED_TIME) && shouldPutTimestamp) {
                data.put(ELAPSED_TIME, data.optLong(TIMESTAMP, System.currentTimeMillis()) - this.sessionStartTime);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(77, '\0', 50).intern());
        }
        this.expandData(decodeString(127, '\u6354', 11).intern(), data);
    }

    public void onAdClicked(final JSONObject data) {
        // The copy is taken before the fill methods mutate data, so a synthesized display below
        // sees the original fields.
        final JSONObject event = JsonUtils.cloneJson(data);
        final String key = data.optString(AD_INSTANCE_KEY, "");
        final boolean external = data.optBoolean(EXTERNAL);
        if (!external) {
            // Display then two clicks: 0 to 1, then 1 to 2, and the second click carries the extra
            // count field with value 2.
            int displayCount = displayedCounts.get(key) != null ? displayedCounts.get(key) : 0;
            displayedCounts.put(key, displayCount + 1);
        }
        this.fillAdvertiserInfo(data);
        this.fillAdvertiserId(data);
        boolean shouldPutTimestamp = false;
        try {
            AdType type = AdType.fromInt(data.getInt(AD_TYPE));
            shouldPutTimestamp = (type != AdType.BANNER && type != AdType.NATIVE && type != AdType.NATIVE_HTML && type != AdType.EXTERNAL);
            if (!data.has(ELAPSED_TIME) && shouldPutTimestamp) {
                data.put(ELAPSED_TIME, data.optLong(TIMESTAMP, System.currentTimeMillis()) - this.sessionStartTime);
            }
            // For external clicks the short-circuit skips the lookup, since their count was never
            // raised.
            if (!external && displayedCounts.get(key) > 1) {
                data.put(decodeString(138, '\0', 8).intern(), displayedCounts.get(key));
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(146, '\0', 49).intern());
        }
        // A full-screen click for an ad never marked as displayed first reports a display built
        // from the unmodified copy.
        if (data.optBoolean(DISPLAY_IF_NEEDED) && shouldPutTimestamp && !displayedAdIds.contains(key)) {
            this.onAdDisplayed(event);
        }
        // External clicks are sent under the same event name as onAdImpression.
        String eventType = external
                ? decodeString(127, '\u6354', 11)
                : decodeString(195, '\0', 10);
        this.expandData(eventType.intern(), data);
    }

    public void onAdExpired(final JSONObject data) {
        // One field is removed, then the event goes out under the same name flushStaleAds uses for
        // cached events.
        data.remove(decodeString(205, '\0', 9).intern());
        this.expandData(decodeString(214, '\u904c', 13).intern(), data);
    }

    /**
     * If AD_TYPE cannot be read, the error is logged and no elapsed time is added.
     */
    public void onAdCompleted(final JSONObject data) {
        boolean shouldBlacklist;
        try {
            AdType type = AdType.fromInt(data.getInt(AD_TYPE));
            shouldBlacklist = (type != AdType.BANNER && type != AdType.NATIVE && type != AdType.NATIVE_HTML && type != AdType.EXTERNAL);
        } catch (JSONException e) {
            shouldBlacklist = false;
            LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(227, '\uefb8', 51).intern());
        }

        if (!data.has(ELAPSED_TIME) && shouldBlacklist) {
            try {
                data.put(ELAPSED_TIME, data.optLong(TIMESTAMP, System.currentTimeMillis()) - this.sessionStartTime);
            } catch (JSONException e) {
                LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(227, '\uefb8', 51).intern());
            }
        }
        this.expandData(decodeString(278, '\u453e', 12).intern(), data);
    }

    /**
     * Same pattern as onAdSkipped: ELAPSED_TIME is added only for full-screen types and only when
     * absent.
     */
    public void onAdError(final JSONObject data) {
        try {
            AdType adType = AdType.fromInt(data.getInt(AD_TYPE));
            boolean shouldBlacklist = !(adType == AdType.BANNER || adType == AdType.NATIVE || adType == AdType.NATIVE_HTML || adType == AdType.EXTERNAL);
            if (!data.has(ELAPSED_TIME) && shouldBlacklist) {
                data.put(ELAPSED_TIME, data.optLong(TIMESTAMP, System.currentTimeMillis()) - this.sessionStartTime);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(290, '\u5739', 50).intern());
        }
        this.expandData(decodeString(340, '\0', 11).intern(), data);
    }

    public void onAdSkipped(final JSONObject data) {
        try {
            AdType adType = AdType.fromInt(data.getInt(AD_TYPE));
            boolean shouldBlacklist = !(adType == AdType.BANNER || adType == AdType.NATIVE || adType == AdType.NATIVE_HTML || adType == AdType.EXTERNAL);
            if (!data.has(ELAPSED_TIME) && shouldBlacklist) {
                data.put(ELAPSED_TIME, data.optLong(TIMESTAMP, System.currentTimeMillis()) - this.sessionStartTime);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(351, '\u2e52', 48).intern());
        }
        this.expandData(decodeString(399, '\uf3ca', 9).intern(), data);
    }

    /**
     * Derives ADVERTISER_ID from CLICK_URL when missing, falling back to PACKAGE when the id type
     * says package name. An installed advertiser marks the event with a flag; otherwise the event
     * is stored in adCache under the advertiser and its timestamp for later re-sending.
     */
    private void fillAdvertiserId(final JSONObject data) {
        if (data.has(CLICK_URL) && !data.has(ADVERTISER_ID)) {
            try {
                data.put(ADVERTISER_ID,
                        LegacyTaskRunner.extractPackageName(data.optString(CLICK_URL)));
            } catch (JSONException ex) {
                LogUtils.LogError(decodeString(57, '\0', 20).intern(),
                        decodeString(408, '\ua6d0', 35).intern() + ex.getLocalizedMessage());
            }
        }
        String advertiserId = data.optString(ADVERTISER_ID);
        // The default of -1 makes a missing id type never match the package-name value.
        if (TextUtils.isEmpty(advertiserId) && data.optInt(ADVERTISER_ID_TYPE, -1) == AdvertiserIdType.PACKAGE_NAME.getValue()) {
            advertiserId = data.optString(PACKAGE);
        }
        if (!TextUtils.isEmpty(advertiserId)) {
            if (adCache.getStorage().isInstalled(advertiserId)) {
                try {
                    data.put(decodeString(443, '\0', 9).intern(), true);
                } catch (JSONException ex) {
                    LogUtils.LogError(decodeString(57, '\0', 20).intern(),
                            decodeString(452, '\u375b', 38).intern() + ex.getLocalizedMessage());
                }
            } else {
                adCache.saveEvent(advertiserId, data.optLong(TIMESTAMP, System.currentTimeMillis()), data);
            }
        }
    }

    /**
     * Sets PACKAGE from BUNDLE_ID, or FALLBACK_BUNDLE_ID when that is empty, trying package name,
     * then Amazon id, then domain; the first non-empty result wins and its kind goes to
     * ADVERTISER_ID_TYPE.
     */
    private static void fillAdvertiserInfo(final JSONObject data) {
        if (!data.has(PACKAGE)) {
            try {
                String bundleId = data.optString(BUNDLE_ID);
                if (TextUtils.isEmpty(bundleId)) {
                    bundleId = data.optString(FALLBACK_BUNDLE_ID);
                }
                String pkgName = LegacyTaskRunner.extractPackageName(bundleId);
                if (!TextUtils.isEmpty(pkgName)) {
                    data.put(PACKAGE, pkgName);
                    data.put(ADVERTISER_ID_TYPE, AdvertiserIdType.PACKAGE_NAME.getValue());
                    return;
                }
                pkgName = LegacyTaskRunner.extractAmazonId(bundleId);
                if (!TextUtils.isEmpty(pkgName)) {
                    data.put(PACKAGE, pkgName);
                    data.put(ADVERTISER_ID_TYPE, AdvertiserIdType.AMAZON_ID.getValue());
                    return;
                }
                pkgName = LegacyTaskRunner.extractDomain(bundleId);
                if (!TextUtils.isEmpty(pkgName)) {
                    data.put(PACKAGE, pkgName);
                    data.put(ADVERTISER_ID_TYPE, AdvertiserIdType.DOMAIN.getValue());
                }
            } catch (JSONException ex) {
                LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(490, '\0', 33).intern(), ex);
            }
        }
    }

    public void onAdClosed(final JSONObject data) {
        final String key = data.optString(AD_INSTANCE_KEY, "");

        // A display is synthesized only if more than 2000 ms passed since the previous close: a
        // close at 10,000 then one at 11,500 gives 1500, so none.
        if (data.optBoolean(DISPLAY_IF_NEEDED)
                && !displayedAdIds.contains(key)
                && (data.optLong(TIMESTAMP, System.currentTimeMillis()) - this.popupDisplayTimestamp > 2000)) {
            this.onAdDisplayed(JsonUtils.cloneJson(data));
        }
        this.putElapsedTime(data);
        this.fillAdvertiserInfo(data);
        if (adListener != null) {
            adListener.adClosed(data.optString(AD_NETWORK), AdType.fromInt(data.optInt(AD_TYPE)));
        }
        this.expandData(decodeString(523, '\0', 9).intern(), data);
        // Clearing the mark after dispatch lets the next display of the same key be reported
        // again.
        displayedAdIds.remove(key);
        popupDisplayTimestamp = data.optLong(TIMESTAMP, System.currentTimeMillis());
    }

    public void onAdOpened(final JSONObject data) {
        final String key = data.optString(AD_INSTANCE_KEY, "");
        // Example: the first open raises the count from 0 to 1 with no count field; a second open
        // makes it 2 and adds the field.
        displayedClicked.put(key, Boolean.TRUE);
        int clickCount = displayedClicks.get(key) != null ? displayedClicks.get(key) : 0;
        displayedClicks.put(key, clickCount + 1);
        int currentClickCount = displayedClicks.get(key) != null ? displayedClicks.get(key) : 0;
        if (currentClickCount > 1) {
            this.putClickCount(data);
        }
        this.putElapsedTime(data);
        this.expandData(decodeString(532, '\0', 13).intern(), data);
    }

    /**
     * Reads the count without raising it and adds the count field only after more than one
     * interaction.
     */
    public void onAdDismissed(final JSONObject data) {
        final String key = data.optString(AD_INSTANCE_KEY, "");
        int currentClickCount = displayedClicks.get(key) != null ? displayedClicks.get(key) : 0;
        if (currentClickCount > 1) {
            this.putClickCount(data);
        }
        this.putElapsedTime(data);
        this.expandData(decodeString(545, '\0', 13).intern(), data);
    }

    public void onAdPaused(final JSONObject data) {
        final String key = data.optString(AD_INSTANCE_KEY, "");

        // Without a prior open the pause counts as an interaction (0 to 1); after an open it does
        // not.
        if (!(displayedClicked.get(key) != null
                && displayedClicked.get(key))) {
            int clickCount = displayedClicks.get(key) != null ? displayedClicks.get(key) : 0;
            displayedClicks.put(key, clickCount + 1);
        }

        int currentClickCount = displayedClicks.get(key) != null
                ? displayedClicks.get(key)
                : 0;
        if (currentClickCount > 1) {
            this.putClickCount(data);
        }
        this.putElapsedTime(data);
        this.fillAdvertiserInfo(data);
        this.expandData(decodeString(558, '\0', 15).intern(), data);
    }

    /**
     * These handlers keep no tracker state and pass the event straight to expandData under their
     * own names.
     */
    public void onAdResumed(final JSONObject data) {
        this.expandData(decodeString(573, '\ud901', 13).intern(), data);
    }

    public void onAdUnlocked(final JSONObject data) {
        this.fillAdvertiserId(data);
        this.expandData(decodeString(586, '\0', 11).intern(), data);
    }

    public void onAdReady(final JSONObject data) {
        this.expandData(decodeString(597, '\u3ebf', 10).intern(), data);
    }

    public void onAdStarted(final JSONObject data) {
        this.expandData(decodeString(607, '\ub9ca', 11).intern(), data);
    }

    public void onAdCancelled(final JSONObject data) {
        this.expandData(decodeString(618, '\uc05c', 11).intern(), data);
    }

    public void onAdRefreshed(final JSONObject data) {
        this.expandData(decodeString(629, '\ucf39', 11).intern(), data);
    }

    public void onAdPrefetched(final JSONObject data) {
        this.expandData(decodeString(640, '\0', 10).intern(), data);
    }

    public void onAdRetried(final JSONObject data) {
        this.expandData(decodeString(650, '\ua043', 11).intern(), data);
    }

    public void onAdSwitched(final JSONObject data) {
        this.expandData(decodeString(661, '\0', 15).intern(), data);
    }

    public void onAdBlocked(final JSONObject data) {
        this.expandData(decodeString(676, '\0', 13).intern(), data);
    }

    private void putClickCount(final JSONObject data) {
        final String key = data.optString(AD_INSTANCE_KEY, "");
        try {
            // Writes the current count, or 0 when the key has none.
            data.put(decodeString(712, '\0', 7).intern(), displayedClicks.get(key) != null ? displayedClicks.get(key) : 0);
        } catch (JSONException ex) {
            LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(719, '\0', 30).intern() + ex.getLocalizedMessage());
        }
    }

    /**
     * Never overwrites an existing ELAPSED_TIME and adds it only for full-screen types; a missing
     * AD_TYPE is logged.
     */
    private void putElapsedTime(final JSONObject data) {
        if (!data.has(ELAPSED_TIME)) {
            try {
                AdType adType = AdType.fromInt(data.getInt(AD_TYPE));
                boolean shouldPutTimestamp = (adType != AdType.BANNER && adType != AdType.NATIVE && adType != AdType.NATIVE_HTML && adType != AdType.EXTERNAL);
                if (shouldPutTimestamp) {
                    data.put(ELAPSED_TIME, data.optLong(TIMESTAMP, System.currentTimeMillis()) - this.sessionStartTime);
                }
            } catch (JSONException e) {
                LogUtils.LogError(decodeString(57, '\0', 20).intern(), decodeString(749, '\0', 13).intern()
                        + ELAPSED_TIME + decodeString(762, '\uf436', 10).intern() + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Starts at 0, so the first flushStaleAds call always flushes.
     */
    private long lastCleanupTime;

    /**
     * Common exit for all events: it flushes the cache, strips internal fields and posts
     * dispatchEvent to the handler's thread. The same JSONObject is posted, so changes the caller
     * makes afterwards can appear in the dispatched event.
     */
    public void expandData(final String mEvent, final JSONObject mData) {
        this.flushStaleAds();

        // An empty instance key is dropped rather than sent as an empty value.
        if (mData.optString(AD_INSTANCE_KEY, "").equals("")) {
            mData.remove(AD_INSTANCE_KEY);
        }
        mData.optBoolean(DISPLAY_IF_NEEDED, false);
        // DISPLAY_IF_NEEDED only steers local handling and is never dispatched.
        mData.remove(DISPLAY_IF_NEEDED);
        handler.post(new SafeRunnable() {
            @Override
            public void safeRun() {
                dispatchEvent(mEvent, mData);
            }
        });
    }

    private void flushStaleAds() {
        // Runs at most once per interval; with 10,000 ms, calls at 0, 4,000 and 12,000 ms flush
        // only at 0 and 12,000.
        if (System.currentTimeMillis() - lastCleanupTime > CACHE_CLEANUP_INTERVAL) {
            // Updated before the loop, so the nested expandData calls see a fresh time and do not
            // flush again.
            lastCleanupTime = System.currentTimeMillis();
            for (final JSONObject event : adCache.loadEvents().values()) {
                this.expandData(decodeString(214, '\u904c', 13).intern(), event);
            }
        }
    }

    // Decodes an entry of the obfuscated string table.
    private static String decodeString(int offset, char key, int length) {
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            // Each char is the table entry XOR index times stringKey XOR key, truncated to 16
            // bits; offset plus length must stay within the table's 772 entries.
            result[index] = (char) (stringTable[offset + index] ^ index * stringKey ^ key);
        }
        return new String(result);
    }

    /**
     * Throws any Throwable unchecked by casting to an inferred type; the RuntimeException return
     * type lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The connectors' events that no tracker method above handles are sent under their own names.
    public void sendActivityCreated() {
        // Sent with an empty payload, so it carries no instance key.
        this.expandData(AdEventNames.EVENT_ACT_CREATED, new JSONObject());
    }

    public void sendWebInject(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_WEB_INJECT, data);
    }

    public void sendPreloadFailed(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_PRELOAD_FAILED, data);
    }

    public void sendHideAds(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_HIDE_ADS, data);
    }

    public void sendNoAds(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_NO_ADS, data);
    }

    public void sendFirstAd(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_FIRST_AD, data);
    }

    public void sendFirstClick(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_FIRST_CLICK, data);
    }

    public void sendStartGameplay(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_START_GAMEPLAY, data);
    }

    public void sendFullScreen(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_FULL_SCREEN, data);
    }

    public void sendSessionStart(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_SESSION_START, data);
    }

    public void sendCustomEvent(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_FRM_CUSTOM_EVENT, data);
    }

    public void sendUnknownForm(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_ACT_UNKNOWN_FORM, data);
    }

    public void sendFakeEvent(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_ACT_FAKE_EVENT, data);
    }

    public void sendFakeClick(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_ACT_FAKE_CLICK, data);
    }

    public void sendTime(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_ACT_TIME, data);
    }

    public void sendTestMode(final JSONObject data) {
        this.expandData(AdEventNames.EVENT_TEST_MODE, data);
    }
}
