/*
 * Detects which install-attribution SDKs can be loaded, registers a listener with a tracker for
 * each one found plus a default tracker, and forwards each new attribute map to an event sink as
 * JSON. All listeners share one preference store, keyed per SDK name, that holds a hex hash of the
 * last map reported, so unchanged maps are dropped. Subclasses choose how each SDK class is found:
 * one uses class literals, the other loads classes by name from strings built at runtime. Every
 * literal string here (store names, keys, log text) comes from decodeString, which reads a static
 * char table set up in the class static block.
 */
package com.dralatec.traceback.web;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.kochava.base.Tracker;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;
import com.tenjin.android.TenjinSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.singular.sdk.Singular;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for various Install / Attribution trackers.
 * <p>
 * Gathers attribution data from the attribution SDKs present in the app and
 * reports changed data through the event sink.
 * </p>
 */
public abstract class AttributionTracker {

    /**
     * Maps each SDK name, behind a fixed key prefix, to the hex hash of its last reported
     * attributes; every listener registered in startTracking reads and writes it.
     */
    private PrefsStore preferences;

    private AdStore eventSink;

    /**
     * Filled by startTracking in detection order.
     */
    private List<ListenerRegistrar> trackers = new ArrayList<ListenerRegistrar>();

    public AttributionTracker(Context ctx, AdStore eventSink) {
        // Both store names are decoded here, so the static char table is read before any instance
        // exists.
        this.preferences = new PrefsStore(ctx, decodeString('\ud8ed', 27, 0).intern(), decodeString('\u570b', 26, 27).intern());
        this.eventSink = eventSink;
    }

    public final void startTracking(Context ctx) {
        // One try covers both detection and registration: a Throwable from any step is logged and
        // stops the remaining registrations, while trackers registered before it stay registered.
        try {
            /* Each tracker is registered only if its SDK is present */
            if (isAppsFlyerPresent()) {
                trackers.add(new AttributionManager());
            }
            if (isAdjustPresent()) {
                trackers.add(new AdjustTracker());
            }
            if (isKochavaPresent()) {
                trackers.add(KochavaTracker.getInstance());
            }
            if (isSingularPresent()) {
                trackers.add(new AttributionFetcher());
            }
            if (isTenjinPresent()) {
                trackers.add(new TenjinInstallTracker());
            }
            // Added after all the SDK checks, so it is always the last tracker to register.
            trackers.add(new DefaultTracker());
            for (ListenerRegistrar tracker : trackers) {
                tracker.register(ctx, new AttributionEventListener() {
                    @Override
                    public final void onEvent(String sdk, Map<String, String> attributes, String payload) {
                        // A null map returns before the cache is touched, so the stored hash for
                        // that SDK stays as it was.
                        if (attributes == null) {
                            return;
                        }
                        // Map.hashCode sums the entry hashes, so equal maps give equal hashes
                        // whatever their order; e.g. a hashCode of 255 is stored as "ff".
                        String hash = Integer.toHexString(attributes.hashCode());
                        /* Check if we've cached a value already */
                        String prevValue = preferences.getValue(decodeString('\uc9bc', 14, 119).intern() + sdk);
                        // An empty stored value counts as no cache, so the first non-null map for
                        // an SDK is reported.
                        if (!TextUtils.isEmpty(prevValue) && prevValue.equals(hash)) {
                            return;
                        }
                        /* Cache is different (or non-existent) so report it */
                        preferences.put(decodeString('\uc9bc', 14, 119).intern() + sdk, hash);
                        eventSink.report(decodeString('\uac5e', 9, 133).intern(), buildPayload(sdk, attributes, payload));
                    }
                });
            }
        } catch (Throwable e) {
            // Every Throwable is logged with a null data argument instead of being rethrown, so
            // startTracking never passes an error to its caller.
            LogReporter.logWithData(decodeString('\0', 25, 53).intern(), decodeString('\u2b1f', 30, 78).intern(), decodeString('\0', 11, 108).intern(), e,
                    null);
        }
    }

    /**
     * Only needed for the AppsFlyer SDK: passes the given data on when that SDK is present.
     */
    public final void reportEvent(Context ctx, JSONObject intent) {
        try {
            // The presence check runs and writes its debug log on every call, not once.
            if (!isAppsFlyerPresent()) {
                return;
            }
            AttributionManager.addAppsFlyerUid(ctx, intent);
        } catch (Throwable e) {
            // As in startTracking, any Throwable is logged and swallowed.
            LogReporter.logWithData(decodeString('\0', 25, 53).intern(), decodeString('\u49be', 26, 142).intern(), decodeString('\0', 9, 168).intern(), e,
                    null);
        }
    }

    /**
     * Writes a JSON payload for reporting.
     *
     * @param sdk        name of the SDK emitting related attributes
     * @param attributes key-value map of attributes
     * @param payload    additional payload from the SDK listener callback
     * @return the JSON object to report
     */
    private static JSONObject buildPayload(String sdk, Map<String, String> attributes, String payload) {
        JSONObject json = new JSONObject();
        try {
            json.put(decodeString('\u0130', 3, 177).intern(), sdk);
            // Attributes go in as a nested object, not as a string.
            json.put(decodeString('\u92ae', 3, 180).intern(), new JSONObject(attributes));
            // On Android, put with a null value removes the key, so a null payload leaves only the
            // first two keys.
            json.put(decodeString('\uf942', 4, 183).intern(), payload);
        } catch (JSONException e) {
            // On a JSONException, the object is returned holding whatever keys were put before the
            // failure.
            LogUtils.LogError(decodeString('\0', 25, 53).intern(), decodeString('\0', 30, 187).intern(), e);
        }
        return json;
    }

    /**
     * Any Throwable from the lookup, such as ClassNotFoundException or a NoClassDefFoundError from
     * a class literal whose class is absent, counts as not present.
     */
    private boolean isAppsFlyerPresent() {
        try {
            appsFlyerClass();
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\0', 23, 217).intern());
            return true;
        } catch (Throwable t) {
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\0', 28, 240).intern());
            return false;
        }
    }

    /**
     * Same pattern as isAppsFlyerPresent: a lookup that returns logs and gives true, and any
     * Throwable gives false.
     */
    private boolean isAdjustPresent() {
        try {
            adjustClass();
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\u84c3', 20, 268).intern());
            return true;
        } catch (Throwable t) {
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\0', 25, 288).intern());
            return false;
        }
    }

    private boolean isKochavaPresent() {
        try {
            kochavaClass();
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\u47dd', 21, 313).intern());
            return true;
        } catch (Throwable t) {
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\ucbe5', 26, 334).intern());
            return false;
        }
    }

    /**
     * The false return sits after the catch block, but the result matches the other checks: true
     * only when the lookup returns.
     */
    private boolean isSingularPresent() {
        try {
            singularClass();
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\udc5f', 22, 360).intern());
            return true;
        } catch (Throwable t) {
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\0', 27, 382).intern());
        }
        return false;
    }

    private boolean isTenjinPresent() {
        try {
            tenjinClass();
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\u2959', 20, 409).intern());
            return true;
        } catch (Throwable t) {
            LogUtils.LogDebug(decodeString('\0', 25, 53).intern(), decodeString('\0', 25, 429).intern());
            return false;
        }
    }

    /**
     * The presence checks ignore the returned class; only whether the hook throws matters.
     */
    protected abstract Class appsFlyerClass() throws ClassNotFoundException;

    protected abstract Class adjustClass() throws ClassNotFoundException;

    protected abstract Class kochavaClass() throws ClassNotFoundException;

    protected abstract Class singularClass() throws ClassNotFoundException;

    protected abstract Class tenjinClass() throws ClassNotFoundException;

    /**
     * Resolves each SDK through class literals; where an SDK is missing, the literal throws
     * NoClassDefFoundError, which the presence check catches.
     */
    static final class KnownSdkTracker extends ReflectiveSdkTracker {

        public KnownSdkTracker(Context ctx, AdStore eventSink) {
            super(ctx, eventSink);
        }

        @Override
        protected final Class appsFlyerClass() {
            return AppsFlyerLib.class;
        }

        @Override
        protected final Class adjustClass() {
            return Adjust.class;
        }

        @Override
        protected final Class kochavaClass() {
            return Tracker.class;
        }

        @Override
        protected final Class singularClass() {
            return Singular.class;
        }

        @Override
        protected final Class tenjinClass() {
            return TenjinSDK.class;
        }
    }

    /**
     * Looks up the attribution SDK classes by their encoded names.
     */
    static class ReflectiveSdkTracker extends AttributionTracker {

        public ReflectiveSdkTracker(Context ctx, AdStore eventSink) {
            super(ctx, eventSink);
        }

        @Override
        protected Class appsFlyerClass() throws ClassNotFoundException {
            // The decoded name is interned and passed to Class.forName; a name with no loadable
            // class throws ClassNotFoundException to the presence check.
            return Class.forName(decodeClassName("").intern());
        }

        @Override
        protected Class adjustClass() throws ClassNotFoundException {
            return Class.forName(decodeClassName("").intern());
        }

        @Override
        protected Class kochavaClass() throws ClassNotFoundException {
            return Class.forName(decodeClassName("").intern());
        }

        @Override
        protected Class singularClass() throws ClassNotFoundException {
            return Class.forName(decodeClassName("").intern());
        }

        @Override
        protected Class tenjinClass() throws ClassNotFoundException {
            return Class.forName(decodeClassName("").intern());
        }

        /**
         * Shared by the permutation and by the per-character XOR in decodeClassName.
         */
        private static long key = 3963267364154667092L;

        static {
            // Logs each time the class loads; the timed call to initReflectiveStaticData runs only
            // when the DexBridge check for this package passes.
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/v$a;-><clinit>()V");
            if (DexBridge.isSDKEnabled("com.dralatec")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/v$a;-><clinit>()V");
                initReflectiveStaticData();
                instance.stopMeasure("Lcom/dralatec/traceback/i/v$a;-><clinit>()V");
            }
        }

        static void initReflectiveStaticData() {}

        /* The first four decoded chars are a key prefix that is not part of the name */
        private static String decodeClassName(String chars) {
            final int size = 4;
            char[] ch = chars != null ? chars.toCharArray() : null;
            char[] out = CharShuffler.permute(key, ch);
            for (int ii = size; ii < out.length; ii++) {
                // Each char past the prefix is XORed with one of the four prefix chars in rotation
                // and with (ii - 4) * key cut to 16 bits; e.g. at ii = 4 the key term is zero, so
                // out[4] becomes out[4] ^ out[0].
                out[ii] = (char) (out[ii] ^ out[ii % size] ^ ((ii - size) * key));
            }
            // Starting at offset 4 drops the prefix, leaving a name out.length - 4 chars long.
            return new String(out, size, out.length - size);
        }
    }

    /**
     * Only the low 16 bits of each i * xorKey product survive the cast to char in decodeString.
     */
    private static long xorKey = 4737130039790635937L;
    private static char[] charTable;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/v;-><clinit>()V");
        // charTable is assigned only inside this branch, and every decodeString call reads it.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/v;-><clinit>()V");
            initStaticData();
            instance.stopMeasure("Lcom/dralatec/traceback/i/v;-><clinit>()V");
        }
    }

    static void initStaticData() {
        charTable = new char[]{};
    }

    /**
     * Builds len chars from charTable[start] through charTable[start + len - 1], each XORed with i
     * * xorKey and with bx, keeping the low 16 bits; e.g. at i = 0 the key term is zero, so
     * result[0] is charTable[start] ^ bx. Equal (bx, len, start) arguments, such as the log tag
     * pair (25, 53) used throughout, give the same string.
     */
    private static String decodeString(char bx, int len, int start) {
        char[] result = new char[len];
        for (int i = 0; i < len; i++) {
            result[i] = (char) (charTable[start + i] ^ i * xorKey ^ bx);
        }
        return new String(result);
    }
}
