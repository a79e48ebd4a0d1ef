/*
 * Turns events from the Fyber rewarded video, offer wall and interstitial activities into ad
 * events. setupListeners and destroy attach and detach the activity hooks, register subscribes
 * four local events, and static handlers shape each event's JSON and send it. Instance state links
 * the calls: currentJson holds the impression data of the current display, adDisplayed gates the
 * closed event, displayCount counts offer wall displays and lastClickTime drops repeated clicks.
 * Each event sent here goes through addAdInfo, and redirect urls are read by reflection from the
 * activity's mediation listener.
 */
package com.dralatec.traceback.integrations.fyber;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.Fyber;
import com.fyber.ads.interstitials.InterstitialActivity;
import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.ads.videos.RewardedVideoActivity;
import com.fyber.mediation.MediationUserActivityListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is an implementation of the Fyber ad listener
 */
final class FyberAdListener extends ConnectorAdListener {

    /**
     * Source characters for decodeString, set up by initDecodeTable from the static block.
     */
    private static char[] decodeTable;
    /**
     * Mixed into each decoded character after being multiplied by that character's position.
     */
    private static long decodeKey = 7374123210970400545L;
    /**
     * Static counters that many methods update modulo 128; several methods branch on their parity.
     */
    static int stateSeed;
    static int stateCounter = 1;

    /**
     * Fyber SDK version found by findFyberVersion; stays null until a lookup succeeds, and later
     * lookups then return at once.
     */
    private String fyberVersion;

    /**
     * Written by handleCustomEvent on a displayed event; handleAdClosed reports a close only while
     * this is true, and clears it.
     */
    private boolean adDisplayed;
    /**
     * Impression data of the ad now shown; cleared on each displayed event, filled by
     * handleImpression or setCurrentJson, and merged into later click, close and video completed
     * events.
     */
    JSONObject currentJson;
    /**
     * Agent clock value of the last reported click; a click within 500 ms of it is ignored.
     */
    long lastClickTime;
    /**
     * Counts displayed events for offer walls; handleAdClosed resets it.
     */
    private int displayCount = 0;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/fyber/c;-><clinit>()V");
        // Only when the SDK is enabled for this package is the decode table set up, inside a start
        // time measurement.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/fyber/c;-><clinit>()V");
            initDecodeTable();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/fyber/c;-><clinit>()V");
        }
    }

    /**
     * Entry for the extra displayed event: passes its data to handleImpression, which records it
     * only while no impression is held for the current display.
     */
    static void handleAdDisplayedExtra(FyberAdListener listener, JSONObject json, Activity activity) {
        int seed = stateSeed + 25;
        stateCounter = seed % 128;
        listener.handleImpression(json, activity);
        int next = stateSeed + 111;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * A constructor for the class
     *
     * @param connector the caller connector class
     * @throws UnsupportedEncodingException
     */
    FyberAdListener(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    /**
     * Hooks each of the three Fyber ad activities in turn, with one parameter object per activity
     * class from createAdParams; destroy removes listeners built the same way.
     */
    @Override
    public void setupListeners() {
        int seed = stateSeed + 101;
        stateCounter = seed % 128;
        if (seed % 2 == 0) {
            setupActivityListener(createAdParams(RewardedVideoActivity.class.getName()));
            setupActivityListener(createAdParams(OfferWallActivity.class.getName()));
            setupActivityListener(createAdParams(InterstitialActivity.class.getName()));
            int length = ((Object[]) null).length;
        } else {
            setupActivityListener(createAdParams(RewardedVideoActivity.class.getName()));
            setupActivityListener(createAdParams(OfferWallActivity.class.getName()));
            setupActivityListener(createAdParams(InterstitialActivity.class.getName()));
        }
        int next = stateSeed + 97;
        stateCounter = next % 128;
    }

    /**
     * Subscribes four local events, each keyed by the base event name plus the same two decoded
     * suffixes; each callback forwards the event data and an activity from its extra parameters to
     * a static handler.
     */
    @Override
    public void register() {
        registerForEvent(new StringBuilder().append(EVENT_INTG_AD_DISPLAYED_EXTRA).append(decodeString(1, '\ua7c8', 0).intern()).append(decodeString(17, '\u8b8c', 1).intern()).toString(), new LocalEvent() {
            @Override
            public void onEvent(JSONObject json, Object... extraParams) {
                FyberAdListener.handleAdDisplayedExtra(FyberAdListener.this, json, (Activity) getParam(1, extraParams));
            }
        });

        // Custom events carry the real connector event name inside their JSON, which
        // handleCustomEvent reads and removes.
        registerForEvent(new StringBuilder().append(EVENT_CUSTOM).append(decodeString(1, '\ua7c8', 0).intern()).append(decodeString(17, '\u8b8c', 1).intern()).toString(), new LocalEvent() {
            @Override
            public void onEvent(JSONObject json, Object... extraParams) {
                FyberAdListener.handleCustomEvent(FyberAdListener.this, json, (Activity) getParam(1, extraParams));
            }
        });

        // The click event takes its activity from parameter 2, where the other three events use
        // parameter 1.
        registerForEvent(new StringBuilder().append(EVENT_INTG_AD_CLICKED).append(decodeString(1, '\ua7c8', 0).intern()).append(decodeString(17, '\u8b8c', 1).intern()).toString(), new LocalEvent() {
            @Override
            public void onEvent(JSONObject json, Object... extraParams) {
                FyberAdListener.handleAdClicked(FyberAdListener.this, json, (Activity) getParam(2, extraParams));
            }
        });

        registerForEvent(new StringBuilder().append(EVENT_INTG_AD_CLOSED).append(decodeString(1, '\ua7c8', 0).intern()).append(decodeString(17, '\u8b8c', 1).intern()).toString(), new LocalEvent() {
            @Override
            public void onEvent(JSONObject json, Object... extraParams) {
                FyberAdListener.handleAdClosed(FyberAdListener.this, json, (Activity) getParam(1, extraParams));
            }
        });
        int next = stateCounter + 77;
        stateSeed = next % 128;
    }

    /**
     * Removes the listeners for the same three activity classes that setupListeners hooked, with
     * parameter objects built by the same createAdParams call.
     */
    @Override
    public void destroy() {
        int seed = stateSeed + 85;
        stateCounter = seed % 128;
        if (seed % 2 == 0) {
            removeActivityListener(createAdParams(RewardedVideoActivity.class.getName()));
            removeActivityListener(createAdParams(OfferWallActivity.class.getName()));
            removeActivityListener(createAdParams(InterstitialActivity.class.getName()));
            ((FyberAdListener) null).superHashCode();
        } else {
            removeActivityListener(createAdParams(RewardedVideoActivity.class.getName()));
            removeActivityListener(createAdParams(OfferWallActivity.class.getName()));
            removeActivityListener(createAdParams(InterstitialActivity.class.getName()));
        }
        int next = stateSeed + 71;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int crash = 37 / 0;
        }
    }

    /**
     * Builds the parameter object for one activity class under decoded keys: the class name, a
     * decoded value, the JavaScript from getWebViewJs, a true flag and another decoded value. On a
     * JSON error it logs and returns the object as filled so far.
     */
    private JSONObject createAdParams(String className) {
        JSONObject res = new JSONObject();
        try {
            res.put(decodeString(14, '\0', 18).intern(), className);
            res.put(decodeString(14, 'f', 32).intern(), decodeString(17, '\u8b8c', 1).intern());
            res.put(decodeString(10, '\0', 46).intern(), getWebViewJs());
            res.put(decodeString(16, '\0', 56).intern(), true);
            res.put(decodeString(9, '\u75e1', 72).intern(), decodeString(43, '\0', 81).intern());
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(22, '\0', 124).intern(), new StringBuilder().append(decodeString(29, '\0', 146).intern()).append(e).append(decodeString(3, '\uec02', 175).intern()).append(e.getLocalizedMessage()).toString());
            return res;
        }
        int next = stateCounter + 99;
        stateSeed = next % 128;
        return res;
    }

    /**
     * Reads the ad's url text by reflection: the activity's first field of the mediation listener
     * type, then the first String field of that object. A redirect marker yields a destination url
     * and, after a second marker, a final url; another marker yields only a destination. Returns
     * null when a field, its object or a destination is missing, and reports any reflection error
     * before returning null.
     */
    private JSONObject getRedirectUrls(Activity activity) {
        JSONObject res = new JSONObject();

        try {
            String finalUrl;
            String destinationUrl;

            Field primaryMediationField = getAgent().getFirstFieldOfType(activity, MediationUserActivityListener.class);
            if (primaryMediationField == null) {
                return null;
            }
            int seed = stateSeed + 19;
            stateCounter = seed % 128;

            //noinspection TryWithIdenticalCatches
            try {
                primaryMediationField.setAccessible(true);
                Object primaryMediation = primaryMediationField.get(activity);
                if (primaryMediation == null) {
                    return null;
                }
                Field listenerField = getAgent().getFirstFieldOfType(primaryMediation, String.class);
                if (listenerField == null) {
                    return null;
                }
                int next = stateCounter + 85;
                stateSeed = next % 128;

                String urlString;
                boolean hasRedirect;
                if (next % 2 != 0) {
                    listenerField.setAccessible(false);
                    urlString = (String) listenerField.get(primaryMediation);
                    hasRedirect = urlString.contains(decodeString(94, '\0', 5107).intern());
                } else {
                    listenerField.setAccessible(true);
                    urlString = (String) listenerField.get(primaryMediation);
                    hasRedirect = urlString.contains(decodeString(17, '\0', 188).intern());
                }
                if (hasRedirect) {
                    // Keeps the text from the marker up to the first separator as the destination
                    // url.
                    destinationUrl = urlString.substring(urlString.indexOf(decodeString(17, '\0', 188).intern())).split(decodeString(4, '\0', 205).intern())[0];
                    if (destinationUrl.contains(decodeString(4, '\0', 209).intern())) {
                        // Adds 4 to skip the four-character marker, so only the text after it
                        // becomes the final url.
                        finalUrl = destinationUrl.substring(destinationUrl.indexOf(decodeString(4, '\0', 209).intern()) + 4);
                    } else {
                        finalUrl = null;
                    }
                } else if (urlString.contains(decodeString(20, '\u858d', 213).intern())) {
                    finalUrl = null;
                    destinationUrl = urlString.substring(urlString.indexOf(decodeString(20, '\u858d', 213).intern())).split(decodeString(4, '\0', 205).intern())[0];
                } else {
                    finalUrl = null;
                    destinationUrl = null;
                }
                // A null result tells handleCustomEvent to skip the impression built from redirect
                // urls.
                if (destinationUrl == null) {
                    return null;
                }
                int after = stateCounter + 113;
                stateSeed = after % 128;

                res.put(EVENT_KEY_DESTINATION_URL, destinationUrl);
                // JSONObject.put with a null value removes the key, so a missing final url leaves
                // no entry rather than a null one.
                res.put(EVENT_KEY_FINAL_URL, finalUrl);
            } catch (Exception ex) {

                getAgent().sendErrorForIntegration(decodeString(22, '\0', 124).intern(), decodeString(37, '\u24a2', 233).intern(), decodeString(5, '\u0eef', 270).intern(), ex);
                return null;
            }
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(decodeString(22, '\0', 124).intern(), decodeString(37, '\u24a2', 233).intern(), decodeString(5, '\u0eef', 270).intern(), e);
            return null;
        }
        int last = stateSeed + 99;
        stateCounter = last % 128;
        return res;
    }

    /**
     * Records the first impression of a display: it acts only while currentJson is null and the
     * data has a final url, destination url or advertiser id. Data without any of these is
     * dropped. The timestamp is removed, the data kept as currentJson, and the impression sent
     * with ad info.
     */
    private void handleImpression(JSONObject json, Activity activity) {
        if (currentJson == null) {
            if (!json.has(EVENT_KEY_FINAL_URL)) {
                int seed = stateCounter + 69;
                stateSeed = seed % 128;
                if (!json.has(EVENT_KEY_DESTINATION_URL)) {
                    int next = stateCounter + 97;
                    stateSeed = next % 128;
                    if (next % 2 != 0) {
                        boolean match = json.has(EVENT_KEY_ADVERTISER_ID);
                        int length = ((Object[]) null).length;
                        if (!match) {
                            return;
                        }
                    } else if (!json.has(EVENT_KEY_ADVERTISER_ID)) {
                        return;
                    }
                }
            }
            json.remove(EVENT_KEY_TIMESTAMP);
            currentJson = getAgent().copyJSONObject(json);
            sendEvent(EVENT_IMP_EXTRA, addAdInfo(json, getAdType(activity)));
            int last = stateSeed + 51;
            stateCounter = last % 128;
        }
    }

    /**
     * Returns a copy of the event data with the Fyber version, ad type value, connector name, a
     * decoded integration version and the connector's SDK version added. A null ad type or null
     * version removes its key, as JSONObject.put does with null; on a JSON error the partly filled
     * copy is logged and still returned.
     */
    private JSONObject addAdInfo(JSONObject json, Advertising.AdType adType) {
        int seed = stateSeed + 63;
        stateCounter = seed % 128;
        final JSONObject jsonObject = getAgent().copyJSONObject(json);
        try {

            jsonObject.put(decodeString(8, '\u961e', 275).intern(), fyberVersion);

            Integer adTypeValue;
            if (adType == null) {
                adTypeValue = null;
            } else {
                int next = stateSeed + 31;
                stateCounter = next % 128;
                if (next % 2 == 0) {
                    adTypeValue = adType.getValue();
                    int crash = 33 / 0;
                } else {
                    adTypeValue = adType.getValue();
                }
            }
            jsonObject.put(EVENT_KEY_AD_TYPE, adTypeValue);
            jsonObject.put(EVENT_KEY_INTEGRATION, getConnector().getConnectorName());
            jsonObject.put(EVENT_KEY_IV, decodeString(5, '\0', 283).intern());
            jsonObject.put(EVENT_KEY_SIV, getConnector().getSdkVersion());
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(22, '\0', 124).intern(), new StringBuilder().append(decodeString(27, '\u7b8e', 288).intern()).append(e.getLocalizedMessage()).toString());
        }
        int last = stateSeed + 115;
        stateCounter = last % 128;
        if (last % 2 != 0) {
            return jsonObject;
        }
        int length = ((Object[]) null).length;
        return jsonObject;
    }

    /**
     * Classifies by activity class: subclasses of the rewarded video or offer wall activity map to
     * those types, and any other activity is reported as interstitial.
     */
    static Advertising.AdType getAdType(Activity activity) {
        int seed = stateSeed + 21;
        stateCounter = seed % 128;
        if (!RewardedVideoActivity.class.isAssignableFrom(activity.getClass())) {
            if (!OfferWallActivity.class.isAssignableFrom(activity.getClass())) {
                return Advertising.AdType.INTERSTITIAL;
            }
            return Advertising.AdType.OFFER_WALL;
        }
        int next = stateSeed + 41;
        stateCounter = next % 128;
        return Advertising.AdType.REWARDED_VIDEO;
    }

    /**
     * Takes the first public static no-argument method of the Fyber class that doesn't return
     * Fyber, invokes it, and scans the declared fields of the result. The first non-null value
     * whose text, after a one-character replacement, fully matches a decoded pattern gives
     * fyberVersion from group 1. Failures are reported and leave the version null, so the next
     * call tries again.
     */
    private void findFyberVersion() {
        int seed = stateSeed + 43;
        stateCounter = seed % 128;
        if (fyberVersion != null) {
            return;
        }

        try {
            Method[] methods = Fyber.class.getDeclaredMethods();
            Method staticGetter = null;
            for (Method method : methods) {
                int next = stateCounter + 89;
                stateSeed = next % 128;
                // Both bits must be set: with PUBLIC 1 and STATIC 8 the mask is 9, and a public
                // instance method gives 1, which fails.
                boolean staticPublicMethod = (method.getModifiers() & (Modifier.PUBLIC | Modifier.STATIC)) == (Modifier.PUBLIC | Modifier.STATIC);
                if (staticPublicMethod
                        && !method.getReturnType().equals(Fyber.class)
                        && method.getParameterTypes().length == 0) {
                    staticGetter = method;
                    break;
                }
            }
            // a missing getter fails here and is reported below
            Object fyberInstance = staticGetter.invoke(null);
            Field[] fields = fyberInstance.getClass().getDeclaredFields();
            for (Field field : fields) {
                int check = stateSeed + 79;
                stateCounter = check % 128;
                field.setAccessible(true);
                Object obj = field.get(fyberInstance);
                if (obj != null) {
                    String fyberString = obj.toString().replace(decodeString(1, '\0', 315).intern(), decodeString(1, '\0', 316).intern());
                    Matcher matcher = Pattern.compile(decodeString(18, '\u7116', 317).intern()).matcher(fyberString);
                    if (matcher.matches()) {
                        fyberVersion = matcher.group(1);
                        return;
                    }
                }
                int after = stateSeed + 29;
                stateCounter = after % 128;
            }
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(decodeString(22, '\0', 124).intern(), decodeString(20, '\ue808', 335).intern(), decodeString(5, '\u0eef', 270).intern(), e);
        }
    }

    /**
     * Dispatches a custom event by the connector event name in its data, removing that name first
     * so it isn't sent. A displayed event resets display state, counts offer wall displays or
     * watches other ads' layout, sends the displayed event and tries to record an impression from
     * redirect urls. Any other non-empty name is sent with ad info; optString gives an empty
     * string for a missing name, and then nothing is sent.
     */
    static void handleCustomEvent(FyberAdListener listener, JSONObject json, Activity activity) {
        String connectorEvent = json.optString(decodeString(5, '\0', 183).intern());
        json.remove(decodeString(5, '\0', 183).intern());
        if (connectorEvent.equals(listener.EVENT_AD_DISPLAYED)) {
            int seed = stateSeed + 39;
            stateCounter = seed % 128;
            boolean isOfferWall;
            if (seed % 2 != 0) {
                listener.adDisplayed = true;
                // Clearing currentJson lets handleImpression record the impression of this new
                // display.
                listener.currentJson = null;
                isOfferWall = getAdType(activity) == Advertising.AdType.OFFER_WALL;
            } else {
                listener.adDisplayed = false;
                listener.currentJson = null;
                isOfferWall = getAdType(activity) == Advertising.AdType.OFFER_WALL;
            }
            // Offer walls are counted here; other ads get a layout listener on the content view,
            // where LayoutChangeListener looks for the video view and the in-ad browser.
            if (isOfferWall) {
                int next = stateCounter + 71;
                stateSeed = next % 128;
                int after = stateCounter + 47;
                stateSeed = after % 128;
                listener.displayCount++;
                // The first display adds nothing; from the second, for example count 2, the count
                // and the force-send flag are added to the data.
                if (listener.displayCount > 1) {
                    try {
                        json.put(decodeString(5, '\0', 178).intern(), listener.displayCount);
                        json.put(listener.EVENT_KEY_FORCE_SEND_EVENT, true);
                    } catch (JSONException ex) {
                        // the event is sent without the display count
                    }
                }
                listener.setCurrentJson(json);
            } else {
                // Held weakly, so the layout listener doesn't keep the activity from being
                // collected.
                WeakReference<Activity> activityRef = new WeakReference<>(activity);
                View contentView = activity.findViewById(android.R.id.content);
                if (contentView instanceof ViewGroup) {
                    ((ViewGroup) contentView).addOnLayoutChangeListener(new LayoutChangeListener(listener, activityRef));
                }
            }

            // The version is looked up before addAdInfo reads it for the displayed event.
            listener.findFyberVersion();
            listener.sendEvent(listener.EVENT_AD_DISPLAYED, listener.addAdInfo(listener.getAgent().copyJSONObject(json), getAdType(activity)));

            // Redirect urls are merged into a copy of the data, since handleImpression needs a
            // final url, destination url or advertiser id to record anything.
            JSONObject urls = listener.getRedirectUrls(activity);
            if (urls != null) {
                JSONObject extendedJson = listener.getAgent().copyJSONObject(json);
                listener.getAgent().copyJSONEntries(extendedJson, urls);
                listener.handleImpression(extendedJson, activity);
            }
            return;
        }
        if (!TextUtils.isEmpty(connectorEvent)) {
            int seed = stateSeed + 31;
            stateCounter = seed % 128;
            boolean videoCompleted;
            if (seed % 2 != 0) {
                videoCompleted = connectorEvent.equals(listener.EVENT_VIDEO_COMPLETED);
            } else {
                videoCompleted = connectorEvent.equals(listener.EVENT_VIDEO_COMPLETED);
                ((FyberAdListener) null).superHashCode();
            }
            // Only a completed video takes the stored impression data; other named events go out
            // with their own data.
            if (videoCompleted && listener.currentJson != null) {
                listener.getAgent().copyJSONEntries(json, listener.currentJson);
            }
            listener.sendEvent(connectorEvent, listener.addAdInfo(json, getAdType(activity)));
        }
        int last = stateCounter + 35;
        stateSeed = last % 128;
    }

    /**
     * Sends at most one click per 500 ms: with clicks at 1000, 1400 and 1600, the 1400 click is
     * ignored since 400 is not over 500, and the 1600 click is sent since 600 is.
     */
    static void handleAdClicked(FyberAdListener listener, JSONObject json, Activity activity) {
        long timestamp = listener.getAgent().currentTimeInMilis();
        if (timestamp - listener.lastClickTime > 500L) {
            int seed = stateCounter + 85;
            stateSeed = seed % 128;
            boolean match;
            if (seed % 2 != 0) {
                listener.lastClickTime = timestamp;
                JSONObject current = listener.currentJson;
                int crash = 57 / 0;
                match = current != null;
            } else {
                listener.lastClickTime = timestamp;
                match = listener.currentJson != null;
            }
            if (match) {
                int next = stateSeed + 105;
                stateCounter = next % 128;
                if (next % 2 == 0) {
                    listener.getAgent().copyJSONEntries(json, listener.currentJson);
                    int crash = 68 / 0;
                } else {
                    listener.getAgent().copyJSONEntries(json, listener.currentJson);
                }
            }
            // Removed after the merge, so the click goes out without this key whichever source
            // supplied it.
            json.remove(listener.EVENT_KEY_IS_REDIRECT);
            listener.sendEvent(listener.EVENT_AD_CLICKED, listener.addAdInfo(json, getAdType(activity)));
        }
    }

    /**
     * Reports a close only after a display and clears adDisplayed, so a second close is ignored;
     * displayCount is reset and stored impression data merged before sending.
     */
    static void handleAdClosed(FyberAdListener listener, JSONObject json, Activity activity) {
        if (listener.adDisplayed) {
            int seed = stateSeed + 81;
            stateCounter = seed % 128;
            boolean setJson;
            if (seed % 2 == 0) {
                listener.adDisplayed = false;
                listener.displayCount = 1;
                setJson = listener.currentJson != null;
            } else {
                listener.adDisplayed = false;
                listener.displayCount = 0;
                setJson = listener.currentJson != null;
            }
            if (setJson) {
                int next = stateCounter + 97;
                stateSeed = next % 128;
                listener.getAgent().copyJSONEntries(json, listener.currentJson);
            }
            listener.sendEvent(listener.EVENT_AD_CLOSED, listener.addAdInfo(json, getAdType(activity)));
        }
    }

    /**
     * Sends the browser opened event; no activity is passed in, so the ad type is null and
     * addAdInfo leaves its key out.
     */
    static void sendBrowserDisplayed(FyberAdListener listener, JSONObject json) {
        int seed = stateSeed + 105;
        stateCounter = seed % 128;
        listener.sendEvent(listener.EVENT_BROWSER_DISPLAYED, listener.addAdInfo(json, (Advertising.AdType) null));
        int next = stateSeed + 81;
        stateCounter = next % 128;
    }

    /**
     * Sends the browser closed event, with no ad type as in sendBrowserDisplayed.
     */
    static void sendBrowserClosed(FyberAdListener listener, JSONObject json) {
        int seed = stateCounter + 61;
        stateSeed = seed % 128;
        if (seed % 2 != 0) {
            listener.sendEvent(listener.EVENT_BROWSER_CLOSED, listener.addAdInfo(json, (Advertising.AdType) null));
            int length = ((Object[]) null).length;
        } else {
            listener.sendEvent(listener.EVENT_BROWSER_CLOSED, listener.addAdInfo(json, (Advertising.AdType) null));
        }
    }

    /**
     * Builds len characters from decodeTable starting at startPos, each mixed with its position
     * times decodeKey and with key, keeping the low 16 bits. Callers pass fixed arguments, so each
     * call site gets the same text every time.
     */
    private static String decodeString(int len, char key, int startPos) {
        int seed = stateSeed + 11;
        stateCounter = seed % 128;
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (decodeTable[startPos + i] ^ (i * decodeKey) ^ key);
        }
        String result = new String(chars);
        int next = stateSeed + 59;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            return result;
        }
        int length = ((Object[]) null).length;
        return result;
    }

    /**
     * Called from the static block before any decodeString call.
     */
    static void initDecodeTable() {
        decodeTable = new char[]{};
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
