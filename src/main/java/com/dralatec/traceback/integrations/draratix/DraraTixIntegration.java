/*
 * Hooks an ad SDK's offer-viewer activity and turns its lifecycle into connector events.
 * register() subscribes five local event handlers. The displayed handler resets per-ad state,
 * finds the activity's view controller by reflection and swaps in WebTrafficClickListener,
 * VideoCompletionListener or AdClickListener; these call back into the static handle and dispatch
 * methods. Those methods share adType, creativeType, rewardJson and extraJson, so onAdDisplayed
 * must run first for each ad. extraJson is set by the single impression and merged into later
 * events. Subclasses supply the ad type, the creative type and two JSON objects.
 */
package com.dralatec.traceback.integrations.draratix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.VideoView;

import com.draratix.android.sdk.activity.DraraTixBaseViewController;
import com.draratix.android.sdk.activity.DraraTixOfferViewerActivity;
import com.draratix.android.sdk.activity.DraraTixVastViewController;
import com.draratix.android.sdk.activity.DraraTixWebTrafficViewController;
import com.draratix.android.sdk.api.data.OfferCacheEntity;
import com.draratix.android.sdk.api.data.WebTrafficObject;
import com.draratix.android.sdk.graphics.DraraTixLearnMoreController;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The EVENT_* names, sendEvent, registerForEvent and the agent are inherited. The four abstract
 * hooks at the end are left to subclasses.
 */
public abstract class DraraTixIntegration extends DraraTixAdListenerBase {

    public DraraTixIntegration(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    /**
     * Registers an activity listener keyed by the offer-viewer activity's class name plus a
     * decoded string. Which decodeString arguments are used depends on the parity of the counter
     * sum.
     */
    @Override
    public void setupListeners() {
        int i = nextIndex + 85;
        lastIndex = i % 128;
        String decoded;
        if (i % 2 == 0) {
            decoded = decodeString('\udfd3', 0, 11);
        } else {
            decoded = decodeString('\udfd3', 1, 69);
        }
        setupActivityListener(buildSdkParams(DraraTixOfferViewerActivity.class.getName(), decoded.intern()));
    }

    @Override
    public void register() {

        // Both suffixes are appended to each of the five event names below, so every subscription
        // carries the same two suffixes.
        String firstSuffix = decodeString('\0', 11, 1).intern();
        String secondSuffix = decodeString('\udfd3', 0, 11).intern();

        // Param index 1 must be the Activity that shows the ad; any other type fails the cast.
        registerForEvent(EVENT_INTG_AD_DISPLAYED + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject event, Object... params) {
                onAdDisplayed(event, (Activity) getParam(1, params));
            }
        });

        registerForEvent(EVENT_INTG_AD_DISPLAYED_EXTRA + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject event, Object... params) {
                dispatchImpression(DraraTixIntegration.this, event);
            }
        });

        registerForEvent(EVENT_INTG_AD_CLICKED + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject event, Object... params) {
                handleAdClicked(DraraTixIntegration.this, event);
            }
        });

        registerForEvent(EVENT_CUSTOM + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject event, Object... params) {
                handleCustomEvent(DraraTixIntegration.this, event);
            }
        });

        registerForEvent(EVENT_INTG_AD_CLOSED + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject event, Object... params) {
                handleAdClosed(DraraTixIntegration.this, event);
            }
        });

        int i = nextIndex + 95;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            ((DraraTixIntegration) null).superHashCode();
        }
    }

    /**
     * Removes an activity listener built the same way as in setupListeners. The decoded string
     * again depends on the counter's parity.
     */
    @Override
    public void destroy() {
        int i = lastIndex + 125;
        nextIndex = i % 128;
        String decoded;
        if (i % 2 == 0) {
            decoded = decodeString('\udfd3', 1, 24);
        } else {
            decoded = decodeString('\udfd3', 0, 11);
        }
        removeActivityListener(buildSdkParams(DraraTixOfferViewerActivity.class.getName(), decoded.intern()));
        int j = lastIndex + 103;
        nextIndex = j % 128;
    }

    /**
     * Clearing impressionSent and extraJson lets the next impression fire exactly once. It also
     * keeps the previous ad's impression data out of this ad's click, close and reward events.
     */
    protected void onAdDisplayed(JSONObject event, Activity activity) {
        int i = lastIndex + 57;
        nextIndex = i % 128;
        impressionSent = false;
        extraJson = null;

        // These values are taken from the subclass once per display; the static handlers read the
        // fields later and do not ask the subclass again.
        adType = getAdType();
        creativeType = getCreativeType(activity);
        rewardJson = getExtraJson(activity);

        // Stored before the listeners are installed. The listeners read getCurrentJson() when they
        // fire.
        setCurrentJson(event);

        // A failure anywhere in hooking is reported, and the displayed event below is still sent.
        try {
            DraraTixBaseViewController controller = getController(activity);

            if (controller != null) {
                // Web-traffic offers: the controller's first Button field gets
                // WebTrafficClickListener, which sends a reward carrying the URL count.
                if (controller instanceof DraraTixWebTrafficViewController) {
                    // Click listener
                    int j = nextIndex + 37;
                    lastIndex = j % 128;
                    DraraTixWebTrafficViewController webTrafficViewController = (DraraTixWebTrafficViewController) controller;
                    try {
                        Button s = (Button) getAgent().getFirstFieldOfType(DraraTixWebTrafficViewController.class, Button.class).get(webTrafficViewController);
                        if (j % 2 != 0) {
                            int zero = 16 / 0;
                        }
                        if (s != null) {
                            replaceOnClickListener(s, new WebTrafficClickListener(this));
                        }
                    } catch (Exception e) {
                        getAgent().sendErrorForIntegration(decodeString('\0', 22, 26).intern(), decodeString('\ubfe3', 178, 41).intern(), getConnector().getConnectorDisplayName(), e);
                    }
                } else if (controller instanceof DraraTixVastViewController) {
                    int j = nextIndex + 79;
                    lastIndex = j % 128;
                    // Video completion listener
                    DraraTixVastViewController vastController = (DraraTixVastViewController) controller;

                    try {
                        VideoView s = (VideoView) getAgent().getFirstFieldOfType(DraraTixVastViewController.class, VideoView.class).get(vastController);
                        if (s != null) {
                            replaceOnMediaCompletionListener(s, new VideoCompletionListener(this));
                        }
                    } catch (Exception e) {
                        getAgent().sendErrorForIntegration(decodeString('\0', 22, 26).intern(), decodeString('\ud212', 142, 36).intern(), getConnector().getConnectorDisplayName(), e);
                    }

                    // Click listener
                    try {
                        DraraTixLearnMoreController s = (DraraTixLearnMoreController) getAgent().getFirstFieldOfType(DraraTixVastViewController.class, DraraTixLearnMoreController.class).get(vastController);
                        if (s != null) {
                            replaceOnClickListener(s, new AdClickListener(this));
                        }
                    } catch (Exception e) {
                        getAgent().sendErrorForIntegration(decodeString('\0', 22, 26).intern(), decodeString('\u39b5', 219, 44).intern(), getConnector().getConnectorDisplayName(), e);
                        int k = lastIndex + 63;
                        nextIndex = k % 128;
                    }
                } else {
                    int k = lastIndex + 63;
                    nextIndex = k % 128;
                }
            } else {
                int k = lastIndex + 63;
                nextIndex = k % 128;
            }
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(decodeString('\0', 22, 26).intern(), decodeString('\0', 117, 25).intern(), getConnector().getConnectorDisplayName(), e);
        }

        // Sent for every display, whether or not a controller was found or hooked.
        sendEvent(EVENT_AD_DISPLAYED, buildAdEvent(event, adType, creativeType));

        // The controller is looked up again. For VAST video, the offer's destination URL is merged
        // into the current JSON and the impression is sent at once. Other creative types depend on
        // the displayed-extra subscription for theirs.
        DraraTixBaseViewController controller = getController(activity);
        if (controller instanceof DraraTixVastViewController) {
            JSONObject json = getCurrentJson();
            getAgent().copyJSONEntries(json, getOfferJson(controller));
            sendImpression(json);
        }

    }

    /**
     * Returns early only when the final URL, advertiser id, destination URL and source URL are all
     * empty; an event holding just a source URL, for example, still proceeds. impressionSent
     * limits sending to once per display. The copy made here becomes extraJson for later events.
     */
    private void sendImpression(JSONObject event) {
        if (TextUtils.isEmpty(event.optString(EVENT_KEY_FINAL_URL))) {
            int i = nextIndex + 85;
            lastIndex = i % 128;
            if (TextUtils.isEmpty(event.optString(EVENT_KEY_ADVERTISER_ID))
                    && TextUtils.isEmpty(event.optString(EVENT_KEY_DESTINATION_URL))) {
                int j = nextIndex + 111;
                lastIndex = j % 128;
                boolean noSourceUrl = TextUtils.isEmpty(event.optString(EVENT_KEY_SOURCE_URL));
                if (j % 2 != 0) {
                    int zero = 79 / 0;
                }
                if (noSourceUrl) {
                    return;
                }
            }
        }
        if (!impressionSent) {
            int i = lastIndex + 15;
            nextIndex = i % 128;
            impressionSent = true;
            extraJson = getAgent().copyJSONObject(event, true);
            sendEvent(EVENT_IMP_EXTRA, buildAdEvent(extraJson, adType, creativeType));
            int j = nextIndex + 97;
            lastIndex = j % 128;
        }
    }

    /**
     * Merges rewardJson, then the optional URL count under a decoded key, then extraJson into the
     * event in place, and sends EVENT_AD_REWARDED. A null urlCount adds no count key.
     */
    private void sendReward(JSONObject event, Integer urlCount) {
        getAgent().copyJSONEntries(event, rewardJson);
        if (urlCount != null) {
            int i = nextIndex + 87;
            lastIndex = i % 128;
            try {
                // If this put fails, only the count is lost; the reward is still sent.
                event.put(decodeString('\0', 17, 5).intern(), urlCount);
            } catch (JSONException ex) {
            }
        }
        if (extraJson != null) {
            int i = nextIndex + 81;
            lastIndex = i % 128;
            getAgent().copyJSONEntries(event, extraJson);
        }
        sendEvent(EVENT_AD_REWARDED, buildAdEvent(event, adType, creativeType));
    }

    /**
     * The same merge as sendReward, without a count, sent as EVENT_VIDEO_COMPLETED.
     */
    private void sendVideoCompleted(JSONObject event) {
        int i = nextIndex + 59;
        lastIndex = i % 128;
        getAgent().copyJSONEntries(event, rewardJson);
        if (i % 2 != 0) {
            ((DraraTixIntegration) null).superHashCode();
        }
        if (extraJson != null) {
            getAgent().copyJSONEntries(event, extraJson);
            int j = nextIndex + 113;
            lastIndex = j % 128;
        }
        sendEvent(EVENT_VIDEO_COMPLETED, buildAdEvent(event, adType, creativeType));
        int k = nextIndex + 17;
        lastIndex = k % 128;
        if (k % 2 != 0) {
            ((DraraTixIntegration) null).superHashCode();
        }
    }

    /**
     * Every event built through this class has getRewardJson() merged into the caller's object in
     * place before the base class builds it, so the caller's JSON is modified.
     */
    @Override
    final JSONObject buildAdEvent(JSONObject event, Advertising.AdType adType, Advertising.CreativeType creativeType) {
        int i = nextIndex + 109;
        lastIndex = i % 128;
        getAgent().copyJSONEntries(event, getRewardJson());
        JSONObject result = super.buildAdEvent(event, adType, creativeType);
        if (i % 2 != 0) {
            ((DraraTixIntegration) null).superHashCode();
        }
        int j = lastIndex + 53;
        nextIndex = j % 128;
        if (j % 2 == 0) {
            ((DraraTixIntegration) null).superHashCode();
        }
        return result;
    }

    /**
     * Reads the offer-viewer activity's first field of type DraraTixBaseViewController by
     * reflection. On any exception it reports the error and returns null, which each caller
     * handles.
     */
    private DraraTixBaseViewController getController(Activity activity) {
        int i = lastIndex + 65;
        nextIndex = i % 128;
        DraraTixBaseViewController controller;
        try {
            controller = (DraraTixBaseViewController) getAgent().getFirstFieldOfType(DraraTixOfferViewerActivity.class, DraraTixBaseViewController.class).get(activity);
            if (i % 2 == 0) {
                int zero = 62 / 0;
            }
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(decodeString('\0', 22, 26).intern(), decodeString('\0', 263, 26).intern(), getConnector().getConnectorDisplayName(), e);
            return null;
        }
        int j = nextIndex + 65;
        lastIndex = j % 128;
        if (j % 2 != 0) {
            ((DraraTixIntegration) null).superHashCode();
        }
        return controller;
    }

    /**
     * Returns null when no OfferCacheEntity is found. Otherwise it returns a JSON object whose
     * destination URL is the entity's click-through URL. org.json removes a key whose value is
     * null, so a null URL leaves the object empty.
     */
    private JSONObject getOfferJson(DraraTixBaseViewController controller) {
        int i = nextIndex + 67;
        lastIndex = i % 128;
        OfferCacheEntity offerCacheEntity = (OfferCacheEntity) getObject(DraraTixVastViewController.class, controller, getAgent().createFieldDefBuilder().setTypeToFind(OfferCacheEntity.class).build());
        if (i % 2 != 0) {
            ((DraraTixIntegration) null).superHashCode();
        }
        if (offerCacheEntity == null) return null;

        JSONObject json = new JSONObject();
        try {
            json.put(EVENT_KEY_DESTINATION_URL, safeGetClickThroughUrl(offerCacheEntity));
        } catch (JSONException e) {
        }
        int j = nextIndex + 51;
        lastIndex = j % 128;
        return json;
    }

    /**
     * Null extras give null. Otherwise it returns the bundle's value under a decoded key, which
     * may itself be null.
     */
    protected static Object getIntentExtra(Activity activity) {
        int i = lastIndex + 3;
        nextIndex = i % 128;
        Bundle extras = safeGetExtras(activity.getIntent());
        if (extras != null) {
            int j = lastIndex + 55;
            nextIndex = j % 128;
            return extras.get(decodeString('\uaad7', 289, 21).intern());
        }
        int j = lastIndex + 97;
        nextIndex = j % 128;
        return null;
    }

    /**
     * Two decoded names map to VIDEO, and so does a third chosen by counter parity. A fourth maps
     * to WEBPAGE, and anything else to UNKNOWN. A null name matches none, because
     * String.equals(null) is false, so it yields UNKNOWN.
     */
    protected static Advertising.CreativeType parseCreativeType(String name) {
        if (!decodeString('\0', 310, 5).intern().equals(name) && !decodeString('\u25c7', 315, 5).intern().equals(name)) {
            int i = nextIndex + 83;
            lastIndex = i % 128;
            boolean notVideo;
            if (i % 2 != 0) {
                notVideo = !decodeString('\u4596', 22088, 100).intern().equals(name);
            } else {
                notVideo = !decodeString('\u4596', 320, 10).intern().equals(name);
            }
            if (notVideo) {
                if (decodeString('\0', 330, 11).intern().equals(name)) {
                    return Advertising.CreativeType.WEBPAGE;
                }
                Advertising.CreativeType type = Advertising.CreativeType.UNKNOWN;
                int j = nextIndex + 45;
                lastIndex = j % 128;
                if (j % 2 != 0) {
                    int zero = 56 / 0;
                }
                return type;
            }
        }
        return Advertising.CreativeType.VIDEO;
    }

    /**
     * These static entry points let the listener classes reach the private send methods through
     * the integration they hold.
     */
    static void dispatchImpression(DraraTixIntegration integration, JSONObject event) {
        int i = lastIndex + 93;
        nextIndex = i % 128;
        integration.sendImpression(event);
        int j = nextIndex + 27;
        lastIndex = j % 128;
        if (j % 2 != 0) {
            int zero = 51 / 0;
        }
    }

    static void dispatchVideoCompleted(DraraTixIntegration integration, JSONObject event) {
        int i = nextIndex + 41;
        lastIndex = i % 128;
        integration.sendVideoCompleted(event);
        int j = nextIndex + 113;
        lastIndex = j % 128;
        if (j % 2 != 0) {
            int zero = 86 / 0;
        }
    }

    static void dispatchReward(DraraTixIntegration integration, JSONObject event) {
        int i = lastIndex + 21;
        nextIndex = i % 128;
        integration.sendReward(event, null);
        int j = lastIndex + 119;
        nextIndex = j % 128;
    }

    /**
     * WEBPAGE creatives report EVENT_CLICK_EXTRA without impression data. Other creatives report
     * EVENT_AD_CLICKED, with extraJson merged once an impression has been sent.
     */
    static void handleAdClicked(DraraTixIntegration integration, JSONObject event) {
        String eventName = integration.EVENT_AD_CLICKED;
        if (integration.creativeType == Advertising.CreativeType.WEBPAGE) {
            eventName = integration.EVENT_CLICK_EXTRA;
        }
        if (eventName.equals(integration.EVENT_AD_CLICKED)) {
            int i = nextIndex + 19;
            lastIndex = i % 128;
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (integration.extraJson != null) {
                integration.getAgent().copyJSONEntries(event, integration.extraJson);
            }
        }
        integration.sendEvent(eventName, integration.buildAdEvent(event, integration.adType, integration.creativeType));
        int j = nextIndex + 39;
        lastIndex = j % 128;
    }

    /**
     * The subevent name is removed from the event under a decoded key. It must be present as a
     * String, and removing it keeps it out of the payload sent below. Rewarded, skipped and
     * completed subevents are handled; any other name is dropped without a send.
     */
    static void handleCustomEvent(DraraTixIntegration integration, JSONObject event) {
        int i = lastIndex + 55;
        nextIndex = i % 128;
        String eventName = (String) event.remove(decodeString('\0', 12, 5).intern());
        if (eventName.equals(integration.EVENT_AD_REWARDED)) {
            integration.sendReward(event, null);
            return;
        }
        if (eventName.equals(integration.EVENT_VIDEO_SKIPPED)) {
            int j = nextIndex + 61;
            lastIndex = j % 128;
            // Skip events get rewardJson but, unlike the reward and completion paths, not
            // extraJson.
            integration.getAgent().copyJSONEntries(event, integration.rewardJson);
            integration.sendEvent(integration.EVENT_VIDEO_SKIPPED, integration.buildAdEvent(event, integration.adType, integration.creativeType));
            if (j % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        if (eventName.equals(integration.EVENT_VIDEO_COMPLETED)) {
            integration.sendVideoCompleted(event);
        }
    }

    /**
     * Close events carry extraJson when an impression has been sent, then go out as
     * EVENT_AD_CLOSED.
     */
    static void handleAdClosed(DraraTixIntegration integration, JSONObject event) {
        int i = lastIndex + 57;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            int zero = 27 / 0;
        }
        if (integration.extraJson != null) {
            int j = lastIndex + 123;
            nextIndex = j % 128;
            integration.getAgent().copyJSONEntries(event, integration.extraJson);
            if (j % 2 == 0) {
                ((DraraTixIntegration) null).superHashCode();
            }
        }
        integration.sendEvent(integration.EVENT_AD_CLOSED, integration.buildAdEvent(event, integration.adType, integration.creativeType));
    }

    /**
     * Counts the URLs in the web-traffic object held by the activity's controller and sends a
     * reward with that count. A missing controller, object or list leaves the count null, so the
     * reward goes out without one. A reflection failure is reported before the reward is sent.
     */
    static void handleWebTrafficClick(DraraTixIntegration integration, DraraTixOfferViewerActivity activity) {
        int i = lastIndex + 77;
        nextIndex = i % 128;
        Integer urlCount = null;
        DraraTixBaseViewController controller = integration.getController(activity);
        if (controller != null) {
            int j = lastIndex + 17;
            nextIndex = j % 128;
            try {
                WebTrafficObject webTrafficObject = (WebTrafficObject) integration.getAgent().getFirstFieldOfType(DraraTixWebTrafficViewController.class, WebTrafficObject.class).get(controller);
                if (webTrafficObject != null && safeGetUrls(webTrafficObject) != null) {
                    urlCount = safeGetUrls(webTrafficObject).size();
                    int k = nextIndex + 9;
                    lastIndex = k % 128;
                }
            } catch (Exception e) {
                integration.getAgent().sendErrorForIntegration(decodeString('\0', 22, 26).intern(), decodeString('\0', 48, 69).intern(), integration.getConnector().getConnectorDisplayName(), e);
            }
        }
        integration.sendReward(integration.getCurrentJson(), urlCount);
    }

    /**
     * Subclass hooks read once per display by onAdDisplayed; getRewardJson is also read on every
     * buildAdEvent call.
     */
    protected abstract Advertising.AdType getAdType();

    protected abstract Advertising.CreativeType getCreativeType(Activity activity);

    protected abstract JSONObject getRewardJson();

    protected abstract JSONObject getExtraJson(Activity activity);

    /**
     * A copy of the impression event, null until sendImpression runs for the current display. It
     * is package-visible so the static handlers can read it.
     */
    JSONObject extraJson;
    private boolean impressionSent;
    /**
     * Holds what getExtraJson(activity) returned for the current display. It is merged into
     * reward, completion and skip events.
     */
    private JSONObject rewardJson;
    Advertising.CreativeType creativeType;
    Advertising.AdType adType;

    private static char[] stringTable;
    /**
     * Multiplied by each char's index in decodeString. Only the low 16 bits of each XOR survive
     * the char cast.
     */
    private static long xorKey = 7680372473251192763L;
    static int lastIndex;
    static int nextIndex = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/draratix/h;-><clinit>()V");
        // initStringTable runs only when this check passes; otherwise stringTable stays null.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/draratix/h;-><clinit>()V");
            initStringTable();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/draratix/h;-><clinit>()V");
        }
    }

    // Decodes a run of the string table with a position-dependent XOR
    private static String decodeString(char key, int offset, int length) {
        int i = nextIndex + 45;
        lastIndex = i % 128;
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // For index 0 the product is 0, so the first char is the table entry XOR key.
            // offset+length must not run past the end of the table.
            chars[index] = (char) (stringTable[offset + index] ^ index * xorKey ^ key);
            int j = lastIndex + 119;
            nextIndex = j % 128;
        }
        return new String(chars);
    }

    static void initStringTable() {
        stringTable = new char[]{};
    }

    /**
     * When the DexBridge check fails, the field is not read and a placeholder from
     * generateEmptyObject is returned. Otherwise StartTimeStats times the read.
     */
    public static List safeGetUrls(WebTrafficObject webTrafficObject) {
        Logger.d("DraraTix|SafeDK: Field> Lcom/draratix/android/sdk/api/data/WebTrafficObject;->urls:Ljava/util/List;");
        if (!DexBridge.isSDKEnabled("")) {
            return (List) DexBridge.generateEmptyObject("Ljava/util/List;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("", "Lcom/draratix/android/sdk/api/data/WebTrafficObject;->urls:Ljava/util/List;");
        List list = webTrafficObject.urls;
        instance.stopMeasure("Lcom/draratix/android/sdk/api/data/WebTrafficObject;->urls:Ljava/util/List;");
        return list;
    }

    /**
     * A null intent yields the DexBridge placeholder. A non-null intent returns getExtras(), which
     * can still be null.
     */
    public static Bundle safeGetExtras(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        if (intent == null) {
            return (Bundle)DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    /**
     * Same guard as safeGetUrls: the field is read and timed only when the DexBridge check passes;
     * otherwise a placeholder is returned.
     */
    public static String safeGetClickThroughUrl(OfferCacheEntity offerCacheEntity) {
        Logger.d("DraraTix|SafeDK: Field> Lcom/draratix/android/sdk/api/data/OfferCacheEntity;->clickThroughUrl:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("")) {
            return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("", "Lcom/draratix/android/sdk/api/data/OfferCacheEntity;->clickThroughUrl:Ljava/lang/String;");
        String str = offerCacheEntity.clickThroughUrl;
        instance.stopMeasure("Lcom/draratix/android/sdk/api/data/OfferCacheEntity;->clickThroughUrl:Ljava/lang/String;");
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
