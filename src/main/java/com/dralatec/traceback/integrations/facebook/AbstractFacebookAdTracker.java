/*
 * Wraps a Facebook Audience Network AdListener so that clicks and impressions on native ads are
 * reported as events through the connector's agent before the wrapped listener hears of them.
 * ForwardingAdListener passes each click or impression to onCallbackReceived, then forwards every
 * callback through a measured static helper that logs it and times it with StartTimeStats. On an
 * impression, DisplayedEventRunnable calls sendDisplayEvent, which finds the ad's destination Uri
 * by reflection through UriFieldChecker and caches the ad info in eventCache under the ad's hex
 * hash. A later click on the same ad merges that cached entry into its click event. The static
 * counter and phase fields are rewritten by most methods and pick branches by their parity, so the
 * path taken depends on the order of earlier calls.
 */
package com.dralatec.traceback.integrations.facebook;

import android.net.Uri;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.CallbackSafeRunnable;
import com.dralatec.traceback.FieldGetter;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

abstract class AbstractFacebookAdTracker extends AbstractFacebookAdListener {
    /**
     * Character table that decryptThis reads by offset; it is assigned in initStaticFields, which
     * runs only when DexBridge reports the SDK enabled, so otherwise it stays null.
     */
    private static char[] procQuaternary;
    /**
     * Mixed into each decoded character together with that character's index.
     */
    private static long charKey = 5721262140850403357L;
    /**
     * Each write stores (other field + constant) % 128, keeping both fields in 0..127; for
     * example, with phase 1, prepareAdEvent sets counter to (1 + 83) % 128 = 84.
     */
    static int counter;
    static int phase = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/h;-><clinit>()V");
        // Static setup runs only for an enabled SDK and is timed between startMeasure and
        // stopMeasure.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/h;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/h;-><clinit>()V");
        }
    }

    /**
     * Inner class, so every instance is tied to the enclosing tracker that getTracker returns to
     * the static event senders.
     */
    abstract class ForwardingAdListener implements AdListener {
        /**
         * Last ad a display event was sent for, held weakly so the listener does not keep ads
         * alive; DisplayedEventRunnable reads and replaces it to drop repeat impressions.
         */
        WeakReference<Ad> lastAd;
        /**
         * May be null, so each callback checks it before forwarding and then only records events.
         */
        AdListener delegate;

        ForwardingAdListener(AdListener delegate) {
            this.delegate = delegate;
        }

        /**
         * A false result makes DisplayedEventRunnable report an integration error instead of
         * sending a display event.
         */
        public abstract boolean validateAd(Ad ad);

        @Override
        public void onError(Ad ad, AdError adError) {
            if (delegate != null) {
                measuredOnError(delegate, ad, adError);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (delegate != null) {
                measuredOnAdLoaded(delegate, ad);
            }
        }

        @Override
        public void onAdClicked(final Ad ad) {
            // The click event is handed off before the delegate is called.
            onCallbackReceived(new CallbackSafeRunnable() {
                @Override
                public final void safeRun() {
                    sendClickEvent(getTracker(), ad);
                }
            }, true);

            if (delegate != null) {
                measuredOnAdClicked(delegate, ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Deduplication and sending happen in DisplayedEventRunnable, not here.
            onCallbackReceived(new DisplayedEventRunnable(this, ad));

            if (delegate != null) {
                measuredOnLoggingImpression(delegate, ad);
            }
        }

        /**
         * Each measured helper returns without calling the listener when DexBridge reports the SDK
         * disabled, so the delegate then never sees the callback; an exception from the listener
         * skips stopMeasure because there is no finally.
         */
        public static void measuredOnAdClicked(AdListener listener, Ad ad) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdListener;->onAdClicked(Lcom/facebook/ads/Ad;)V");
            if (!DexBridge.isSDKEnabled("")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("",
                    "Lcom/facebook/ads/AdListener;->onAdClicked(Lcom/facebook/ads/Ad;)V");
            listener.onAdClicked(ad);
            instance.stopMeasure("Lcom/facebook/ads/AdListener;->onAdClicked(Lcom/facebook/ads/Ad;)V");
        }

        public static void measuredOnAdLoaded(AdListener listener, Ad ad) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdListener;->onAdLoaded(Lcom/facebook/ads/Ad;)V");
            if (!DexBridge.isSDKEnabled("")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("",
                    "Lcom/facebook/ads/AdListener;->onAdLoaded(Lcom/facebook/ads/Ad;)V");
            listener.onAdLoaded(ad);
            instance.stopMeasure("Lcom/facebook/ads/AdListener;->onAdLoaded(Lcom/facebook/ads/Ad;)V");
        }

        public static void measuredOnError(AdListener listener, Ad ad, AdError adError) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdListener;->onError(Lcom/facebook/ads/Ad;Lcom/facebook/ads/AdError;)V");
            if (!DexBridge.isSDKEnabled("")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("",
                    "Lcom/facebook/ads/AdListener;->onError(Lcom/facebook/ads/Ad;Lcom/facebook/ads/AdError;)V");
            listener.onError(ad, adError);
            instance.stopMeasure("Lcom/facebook/ads/AdListener;->onError(Lcom/facebook/ads/Ad;Lcom/facebook/ads/AdError;)V");
        }

        public static void measuredOnLoggingImpression(AdListener listener, Ad ad) {
            Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdListener;->onLoggingImpression(Lcom/facebook/ads/Ad;)V");
            if (!DexBridge.isSDKEnabled("")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("",
                    "Lcom/facebook/ads/AdListener;->onLoggingImpression(Lcom/facebook/ads/Ad;)V");
            listener.onLoggingImpression(ad);
            instance.stopMeasure("Lcom/facebook/ads/AdListener;->onLoggingImpression(Lcom/facebook/ads/Ad;)V");
        }

        final AbstractFacebookAdTracker getTracker() {
            return AbstractFacebookAdTracker.this;
        }
    }

    AbstractFacebookAdTracker(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    /**
     * Drops any cached entry for this ad's hash first, then re-caches only when a destination URL
     * is found; with no URL it returns null and the ad stays uncached, so a later click carries no
     * URL data.
     */
    private JSONObject prepareAdEvent(Ad ad) {
        counter = (phase + 83) % 128;
        JSONObject adInfo = buildAdInfo(ad);
        eventCache.remove(adInfo.optString(EVENT_KEY_AD_HASH));
        String destinationUrl = extractDestinationUrl(ad);
        if (destinationUrl != null) {
            int step = counter + 101;
            phase = step % 128;
            try {
                adInfo.put(EVENT_KEY_DESTINATION_URL, destinationUrl);
                // the prefix length depends on the parity of the obfuscation counter
                String prefix = step % 2 != 0 ? decryptThis('\0', 0, 17).intern() : decryptThis('\0', 0, 40).intern();
                if (destinationUrl.startsWith(prefix)) {
                    // The chosen query parameter is URL-decoded with a charset named by a decoded
                    // string; any exception, such as UnsupportedEncodingException for a bad
                    // charset name, is caught below, and the destination URL already put stays in
                    // adInfo.
                    adInfo.put(EVENT_KEY_FINAL_URL,
                            URLDecoder.decode(
                                    getAgent().getQueryParameter(destinationUrl, decryptThis('\0', 17, 4).intern()),
                                    decryptThis('\u3435', 21, 5).intern()));
                }
                counter = (phase + 63) % 128;
            } catch (Exception e) {
                getAgent().sendErrorForIntegration(decryptThis('\0', 26, 33).intern(), decryptThis('\0', 59, 28).intern(), decryptThis('\uc251', 87, 8).intern(), e);
            }

            // The entry is cached even when the final-URL step failed.
            eventCache.put(adInfo.optString(EVENT_KEY_AD_HASH), adInfo);

            return adInfo;
        }

        return null;
    }

    /**
     * Returns null for a null ad, when no field passes UriFieldChecker, or when the lookup throws;
     * errors are reported rather than rethrown.
     */
    private String extractDestinationUrl(Ad ad) {
        counter = (phase + 125) % 128;
        if (ad != null) {
            try {
                // Fields are searched reflectively with getFields(object, true) as the field
                // source and the decoded name list and 3 passed on to getObjectField.
                ObjectField urlField = getAgent().getObjectField(ad, new UriFieldChecker(this), new FieldGetter() {
                    @Override
                    public final Field[] get(Object object) {
                        return getAgent().getFields(object, true);
                    }
                }, Arrays.asList(new String[]{decryptThis('\0', 147, 17).intern()}), 3);
                if (urlField != null) {
                    counter = (phase + 45) % 128;
                    // UriFieldChecker accepts only non-null values, so the matched value is a Uri
                    // when checked.
                    return ((Uri) urlField.getValue()).toString();
                } else {
                    return null;
                }
            } catch (Exception e) {
                getAgent().sendErrorForIntegration(decryptThis('\0', 26, 33).intern(), decryptThis('\0', 95, 19).intern(), decryptThis('\uc251', 87, 8).intern(), e);
            }
        }

        return null;
    }

    /**
     * A null ad makes ad.hashCode() throw, which is caught and reported, and the returned object
     * then has no hash key.
     */
    final JSONObject buildAdInfo(Ad ad) {
        JSONObject adInfo = new JSONObject();

        try {
            // The key shared by eventCache and click lookups is the hex of hashCode; for example,
            // a hashCode of 255 gives "ff".
            adInfo.put(EVENT_KEY_AD_HASH, Integer.toHexString(ad.hashCode()));
            adInfo.put(decryptThis('\u1cf8', 114, 4).intern(), ad.getClass().getSimpleName());
            counter = (phase + 71) % 128;
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(decryptThis('\0', 26, 33).intern(), decryptThis('\0', 118, 29).intern(), decryptThis('\uc251', 87, 8).intern(), e);
        }

        int step = phase + 39;
        counter = step % 128;
        if (step % 2 != 0) {
            // deliberately throws for one counter parity
            int trap = ((Object[]) null).length;
        }
        return adInfo;
    }

    /**
     * In the odd-parity branch, returns a one-element list holding the same decoded name that
     * extractDestinationUrl passes as its name list.
     */
    static List<String> defaultAdKeys() {
        int step = counter + 43;
        phase = step % 128;
        String[] keys;
        if (step % 2 == 0) {
            keys = new String[0];
            keys[1] = decryptThis('\0', 8710, 2).intern();
        } else {
            keys = new String[]{decryptThis('\0', 147, 17).intern()};
        }
        return Arrays.asList(keys);
    }

    /**
     * Copies the cached impression entry for the same hash into the click info, so the click
     * carries destination and final URLs only if a display event was prepared for that ad earlier.
     */
    static void sendClickEvent(AbstractFacebookAdTracker tracker, Ad ad) {
        counter = (phase + 111) % 128;
        JSONObject adInfo = tracker.buildAdInfo(ad);
        tracker.getAgent().copyJSONEntries(adInfo, tracker.eventCache.get(adInfo.optString(tracker.EVENT_KEY_AD_HASH)));
        tracker.sendEvent(tracker.EVENT_AD_CLICKED, tracker.putAdEventFields(
                adInfo, Advertising.AdType.NATIVE, measuredGetPlacementId(ad)));
        phase = (counter + 99) % 128;
    }

    static void sendDisplayEvent(AbstractFacebookAdTracker tracker, Ad ad) {
        counter = (phase + 3) % 128;
        JSONObject adInfo = tracker.buildAdInfo(ad);
        // prepareAdEvent returns null when no destination URL is found, and that null is what
        // copyJSONEntries receives then.
        tracker.getAgent().copyJSONEntries(adInfo, tracker.prepareAdEvent(ad));
        tracker.sendEvent(tracker.EVENT_AD_DISPLAYED, tracker.putAdEventFields(
                adInfo, Advertising.AdType.NATIVE, measuredGetPlacementId(ad)));
        counter = (phase + 125) % 128;
    }

    // decodes an obfuscated string stored in procQuaternary
    private static String decryptThis(char key, int offset, int length) {
        // Each step picks its branch by the parity of counter + 39; the odd branch XORs the table
        // character at offset + index with index * charKey and key, then moves to the next index.
        char[] result = new char[length];
        int index = 0;
        while (true) {
            if (index >= length) {
                String decoded = new String(result);
                int step = counter + 17;
                phase = step % 128;
                if (step % 2 != 0) {
                    return decoded;
                }
                // deliberately throws for one counter parity
                int trap = ((Object[]) null).length;
                return decoded;
            }
            int step = counter + 39;
            phase = step % 128;
            if (step % 2 != 0) {
                result[index] = (char) (int) (procQuaternary[offset + index] ^ index * charKey ^ key);
                index++;
                continue;
            }
            result[index] = (char) (int) ((procQuaternary[offset % index] | index % charKey) % key);
            index += 27;
        }
    }

    /**
     * When disabled, returns DexBridge.generateEmptyObject for String without touching the ad;
     * otherwise it times ad.getPlacementId().
     */
    public static String measuredGetPlacementId(Ad ad){
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/Ad;->getPlacementId()Ljava/lang/String;");
        if(!DexBridge.isSDKEnabled("")){
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats.getInstance().startMeasure("", "Lcom/facebook/ads/Ad;->getPlacementId()Ljava/lang/String;");
        String placementId = ad.getPlacementId();
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/Ad;->getPlacementId()Ljava/lang/String;");
        return placementId;
    }

    static void initStaticFields() {
        procQuaternary = new char[]{};
    }
}
