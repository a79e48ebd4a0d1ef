/*
 * Keeps keyed registries of activity, window-view and view ad trackers and feeds them the current
 * session id. Every public method hands its work to MainThreadRunner.runOnMainThread as a
 * runnable, so the maps are read and written only inside those runnables. Registering an ad builds
 * a key from fields of its JSON object, reuses the tracker stored under that key or creates one,
 * and attaches a listener. The clear methods empty a map and then detach or release each removed
 * tracker.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.IActivityAdListener;
import com.dralatec.traceback.IViewAdListener;
import com.dralatec.traceback.IWindowViewAdListener;
import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.ViewFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AdTrackerRegistry {

    /**
     * One tracker per composite key built in registerActivityAd.
     */
    private Map<String, AppLifecycleTracker> activityTrackers = new HashMap<String, AppLifecycleTracker>();
    private Map<String, WindowViewAd> windowViewTrackers = new HashMap<String, WindowViewAd>();
    /**
     * Shared by registerViewAd and registerViewAdNoFilter, so both methods update the same tracker
     * when their keys are equal.
     */
    Map<String, ViewAd> viewTrackers = new HashMap<String, ViewAd>();
    /**
     * Null until updateSession first runs; trackers registered before then are created with a null
     * id and get a real one only from the next updateSession.
     */
    String sessionId;

    public final void updateSession(final SessionId session) {
        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // The field is set before the loops, so trackers registered after this runnable
                // also start with the new id.
                sessionId = session.getSessionId();
                for (AppLifecycleTracker ad : activityTrackers.values()) {
                    ad.updateSession(sessionId);
                }
                for (WindowViewAd ad : windowViewTrackers.values()) {
                    ad.updateSession(sessionId);
                }
                for (ViewAd ad : viewTrackers.values()) {
                    ad.updateSession(sessionId);
                }
            }
        });
    }

    public final void registerActivityAd(final JSONObject object, final IActivityAdListener listener, final ActivityCallbacks callbacks) {
        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // optString yields an empty string for a missing field, so objects lacking the
                // same fields can end up with the same key; the decoded separator sits only
                // between the first and second field.
                String key = object.optString(decode("").intern()) + decode("").intern() + object.optString(decode(""
                ).intern()) + object.optString(decode("").intern()) +
                        object.optString(decode("").intern());
                AppLifecycleTracker ad = activityTrackers.get(key);
                if (ad == null) {
                    ad = new AppLifecycleTracker(sessionId, object);
                    activityTrackers.put(key, ad);
                } else {
                    // A repeat registration refreshes the existing tracker with the newer object
                    // instead of replacing it.
                    ad.update(sessionId, object);
                }
                // Runs on both the new and the reused path, so a repeat registration also passes
                // on its listener and callbacks.
                ad.addListener(listener);
                ad.setCallbacks(callbacks);
            }
        });
    }

    public final void clearActivityTrackers() {
        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // The values are copied first because the map is cleared before the trackers are
                // detached.
                List<AppLifecycleTracker> ads = new ArrayList<AppLifecycleTracker>(activityTrackers.values());
                activityTrackers.clear();
                for (AppLifecycleTracker ad : ads) {
                    // Each removed tracker is taken off the ActivityTracker instance's listeners.
                    ActivityTracker.getInstance().removeListener(ad);
                }
            }
        });
    }

    public final void registerWindowViewAd(final JSONObject object, final IWindowViewAdListener listener) {
        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                String key = object.optString(decode("").intern()) + decode("").intern() + object.optString(decode(""
                ).intern()) + object.optString(decode("").intern()) +
                        object.optString(decode("").intern());
                WindowViewAd ad = windowViewTrackers.get(key);
                if (ad == null) {
                    ad = new WindowViewAd(sessionId, object);
                    windowViewTrackers.put(key, ad);
                } else {
                    ad.update(sessionId, object);
                }
                ad.addListener(listener);
            }
        });
    }

    public final void clearWindowViewAds() {
        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                List<WindowViewAd> ads = new ArrayList<WindowViewAd>(windowViewTrackers.values());
                windowViewTrackers.clear();
                for (WindowViewAd ad : ads) {
                    // Window-view trackers are detached from ViewTracker, while view trackers are
                    // handed to their own release method instead.
                    ViewTracker.getInstance().removeListener(ad);
                }
            }
        });
    }

    public final void registerViewAd(final JSONObject object, final IViewAdListener listener, final ViewFilter filter) {
        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                String key = object.optString(decode("").intern()) + decode("").intern() + object.optString(decode(""
                ).intern()) + object.optString(decode("").intern()) +
                        object.optString(decode("").intern());
                ViewAd ad = viewTrackers.get(key);
                if (ad == null) {
                    ad = new ViewAd(sessionId, object, filter);
                    viewTrackers.put(key, ad);
                } else {
                    // The filter is passed on update as well, so a later call with a different
                    // filter replaces the earlier one for this key.
                    ad.update(sessionId, object, filter);
                }
                ad.addListener(listener);
            }
        });
    }

    public final void clearViewAds() {
        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                List<ViewAd> ads = new ArrayList<ViewAd>(viewTrackers.values());
                viewTrackers.clear();
                for (ViewAd ad : ads) {
                    ad.release();
                }
            }
        });
    }

    public final void registerViewAdNoFilter(final JSONObject object, final IViewAdListener listener) {
        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                String key = object.optString(decode("").intern()) + decode("").intern() + object.optString(decode(""
                ).intern()) + object.optString(decode("").intern()) +
                        object.optString(decode("").intern());
                ViewAd ad = viewTrackers.get(key);
                if (ad == null) {
                    ad = new ViewAd(sessionId, object, null);
                    viewTrackers.put(key, ad);
                } else {
                    // Passing null here replaces any filter that an earlier registerViewAd call
                    // set for the same key.
                    ad.update(sessionId, object, null);
                }
                ad.addListener(listener);
            }
        });
    }

    /**
     * Only the low 16 bits affect the result, because each decoded value is cast to char.
     */
    private static final long xorKey = 2184215558477881644L;

    // The first char of an encoded literal is the key for the remaining chars.
    private static String decode(final String id) {
        // The first input char serves as the key and is not copied, so the output is one char
        // shorter than the input. The char at position i is src[i] XORed with i times the key and
        // with xorKey; position 2, for example, uses twice the key value.
        final char[] src = id.toCharArray();
        final char key = src[0];
        final char[] dst = new char[src.length - 1];

        for (int i = 1; i < src.length; ++i) {
            dst[i - 1] = (char) ((i * key ^ src[i]) ^ xorKey);
        }

        return new String(dst);
    }

    static {
        // Logs class initialization and, when the SDK is enabled for this package, starts and at
        // once stops a start-time measurement.
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ck;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/ck;-><clinit>()V");
            instance.stopMeasure("Lcom/dralatec/traceback/i/ck;-><clinit>()V");
        }
    }
}
