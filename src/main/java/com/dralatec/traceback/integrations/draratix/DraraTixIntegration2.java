/*
 * Connects an ad SDK's displayed ads to the integration base class by reading ad details from the
 * showing activity and from the SDK's own objects. onAdDisplayed stores a long id taken from the
 * activity's intent as rewardId. getAdType and getRewardJson then read that field, so they reflect
 * the most recent display. getCreativeType and getExtraJson get the SDK's Ad from the activity
 * through getController. The public static wrappers log each SDK call, return a placeholder when
 * the SDK is disabled, and time the call otherwise.
 */
package com.dralatec.traceback.integrations.draratix;

import android.app.Activity;
import android.content.Intent;

import com.draratix.android.sdk.api.data.Ad;
import com.draratix.android.sdk.api.data.TracebackDraraTixAd;
import com.draratix.android.sdk.core.DependencyHolder;
import com.draratix.android.sdk.core.TracebackDraraTixController;
import com.draratix.android.sdk.placement.PlacementType;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class DraraTixIntegration2 extends DraraTixIntegration {
    // Key material for decodeString
    private static int[] cipherKey;
    // Scrambling counters updated throughout the class
    private static int flowCounter;
    private static int flowToggle = 1;
    /**
     * Decimal string form of the long intent extra read in onAdDisplayed, or null when the extra
     * was absent; matched against SDK objects in getAdType and written out in getRewardJson.
     */
    private String rewardId;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/draratix/l;-><clinit>()V");
        // initStatics runs only when the SDK is enabled; otherwise cipherKey keeps its default
        // value.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/draratix/l;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/draratix/l;-><clinit>()V");
        }
    }

    public DraraTixIntegration2(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    @Override
    public final void onAdDisplayed(final JSONObject eventDefinition, Activity activity) {
        // -1 is the default for an absent extra. A null intent yields 0 from safeGetLongExtra
        // instead, so rewardId becomes "0" in that case.
        Number number = safeGetLongExtra(activity.getIntent(), decodeString(new int[]{}, 29).intern(), -1L);
        if (!(number.longValue() != -1)) {
            // Clearing the id here keeps a previous ad's id from matching in getAdType or being
            // reported by getRewardJson.
            rewardId = null;
            int next = flowCounter + 101;
            flowToggle = next % 128;
        } else {
            int next = flowToggle + 109;
            flowCounter = next % 128;
            rewardId = number.toString();
        }
        // The base handling runs after rewardId is set, so anything it calls back into sees the id
        // of the ad now shown.
        super.onAdDisplayed(eventDefinition, activity);
    }

    @Override
    public final Advertising.CreativeType getCreativeType(Activity activity) {
        Ad object = getController(activity);
        // With no Ad available, the creative type cannot be read and UNKNOWN is returned.
        if (!(object != null)) {
            Advertising.CreativeType type = Advertising.CreativeType.UNKNOWN;
            int next = flowToggle + 93;
            flowCounter = next % 128;
            if (next % 2 != 0) {
                int trap = 54 / 0;
            }
            return type;
        }
        int next = flowToggle + 5;
        flowCounter = next % 128;
        // The creative type comes only from the Ad's type field, mapped by the base class.
        return parseCreativeType(object.type);
    }

    private Ad getController(Activity activity) {
        int next = flowToggle + 69;
        flowCounter = next % 128;
        Ad ad;
        // The catch also covers a failed cast, so an extra of an unexpected class is reported like
        // any other failure.
        try {
            ad = (Ad) getIntentExtra(activity);
        } catch (Exception e) {
            // The error is sent with the connector's display name, and null is returned, so
            // callers fall back to defaults such as UNKNOWN.
            getAgent().sendErrorForIntegration(decodeString(new int[]{}, 28).intern(), decodeString(new int[]{}, 19).intern(),
                    getConnector().getConnectorDisplayName(), e);
            return null;
        }
        int after = flowCounter + 33;
        flowToggle = after % 128;
        return ad;
    }

    @Override
    public final Advertising.AdType getAdType() {
        int start = flowCounter + 87;
        flowToggle = start % 128;
        // The controller's fields are found by type, not by name: first a Set, then in each
        // element a long and a PlacementType.
        Object controller = safeControllerInstance();
        FieldDefinition intervFieldDef = getAgent().createFieldDefBuilder().setTypeToFind(Set.class).build();
        Set intervCollection = (Set) getObject(controller.getClass(), controller, intervFieldDef);
        if (intervCollection != null) {

            FieldDefinition intervIdFieldDef = getAgent().createFieldDefBuilder().setTypeToFind(long.class).build();
            Iterator intervIterator = intervCollection.iterator();
            while (intervIterator.hasNext()) {
                Object intervObj = intervIterator.next();
                Long intervId = (Long) getObject(intervObj.getClass(), intervObj, intervIdFieldDef);

                if (intervId != null) {
                    int step = flowCounter + 125;
                    flowToggle = step % 128;
                    // The long field is compared as a string with rewardId. For example, id 42
                    // gives "42", which matches a rewardId read from an extra of 42. A null
                    // rewardId never matches.
                    if (intervId.toString().equals(rewardId)) {
                        int match = flowCounter + 111;
                        flowToggle = match % 128;
                        FieldDefinition placementTypeFieldDef = getAgent().createFieldDefBuilder().setTypeToFind(PlacementType.class).build();
                        PlacementType adType = (PlacementType) getObject(intervObj.getClass(), intervObj, placementTypeFieldDef);
                        // A matching element whose placement is not interstitial does not end the
                        // loop; later elements are still checked.
                        if (adType != null && PlacementType.INTERSTITIAL == adType) {
                            int found = flowToggle + 107;
                            flowCounter = found % 128;
                            return Advertising.AdType.INTERSTITIAL;
                        }
                    }
                }
                int loop = flowCounter + 77;
                flowToggle = loop % 128;
            }
        }
        // REWARDED is the fallback: when the Set is missing, when nothing matches, and when no
        // matching element is interstitial.
        return Advertising.AdType.REWARDED;
    }

    @Override
    public final JSONObject getExtraJson(Activity activity) {
        int before = flowCounter + 91;
        flowToggle = before % 128;
        // Uses the same Ad lookup as getCreativeType; a null Ad is passed on to the SDK helper as
        // is.
        JSONObject object = safeAdToJson(getController(activity), EVENT_KEY_REWARD, EVENT_KEY_REWARD_TYPE);
        int after = flowToggle + 73;
        flowCounter = after % 128;
        return object;
    }

    @Override
    public final JSONObject getRewardJson() {
        JSONObject jObj = new JSONObject();
        DependencyHolder dependencyHolder = DependencyHolder.INSTANCE;
        // Without a DependencyHolder instance, an empty object is returned.
        if (dependencyHolder != null) {
            int next = flowToggle + 85;
            flowCounter = next % 128;
            boolean odd = next % 2 != 0;
            try {
                String rewardKey;
                // Whether flowToggle + 85 is odd decides which of two key pairs the distributor id
                // and rewardId are stored under.
                if (odd) {
                    jObj.put(decodeString(new int[]{}, 97).intern(), dependencyHolder.getDistributorId());
                    rewardKey = decodeString(new int[]{}, 28).intern();
                } else {
                    jObj.put(decodeString(new int[]{}, 7).intern(), dependencyHolder.getDistributorId());
                    rewardKey = decodeString(new int[]{}, 8).intern();
                }
                // Under the org.json put contract, a null rewardId removes this key instead of
                // storing a null value.
                jObj.put(rewardKey, rewardId);
            } catch (JSONException e) {
            }
        }
        int next = flowCounter + 57;
        flowToggle = next % 128;
        if (next % 2 == 0) {
            ((DraraTixIntegration2) null).superHashCode();
        }
        return jObj;
    }

    // Decodes an obfuscated string, four characters per pair of ints
    private static String decodeString(int[] encoded, int length) {
        char[] block = new char[4];
        char[] decoded = new char[encoded.length << 1];
        // encryptBlock is given a clone, so cipherKey itself keeps its contents for later calls.
        int[] key = cipherKey.clone();
        int start = flowCounter + 89;
        flowToggle = start % 128;
        for (int index = 0; index < encoded.length; index += 2) {
            int step = flowCounter + 21;
            flowToggle = step % 128;
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int nextIndex = index + 1;
            block[2] = (char) (encoded[nextIndex] >> 16);
            block[3] = (char) encoded[nextIndex];
            com.dralatec.traceback.web.BlowfishCipher.encryptBlock(block, key, false);
            int offset = index << 1;
            decoded[offset] = block[0];
            decoded[offset + 1] = block[1];
            decoded[offset + 2] = block[2];
            decoded[offset + 3] = block[3];
        }
        return new String(decoded, 0, length);
    }

    public static long safeGetLongExtra(Intent intent, String name, long defaultValue) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getLongExtra(Ljava/lang/String;J)J");
        // A null intent returns 0, not defaultValue.
        if (intent == null) {
            return 0L;
        }
        return intent.getLongExtra(name, defaultValue);
    }

    public static JSONObject safeAdToJson(Ad ad, String rewardKey, String rewardTypeKey) {
        Logger.d("DraraTix|SafeDK: Call> Lcom/draratix/android/sdk/api/data/TracebackDraraTixAd;->\u02ca(Lcom/draratix/android/sdk/api/data/Ad;Ljava/lang/String;Ljava/lang/String;)Lorg/json/JSONObject;");
        // When the SDK is disabled, the SDK call is skipped and a generated empty JSONObject is
        // returned.
        if (!DexBridge.isSDKEnabled("")) {
            return (JSONObject) DexBridge.generateEmptyObject("Lorg/json/JSONObject;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("",
                "Lcom/draratix/android/sdk/api/data/TracebackDraraTixAd;->\u02ca(Lcom/draratix/android/sdk/api/data/Ad;Ljava/lang/String;Ljava/lang/String;)Lorg/json/JSONObject;");
        JSONObject object = TracebackDraraTixAd.ˊ(ad, rewardKey, rewardTypeKey);
        instance.stopMeasure("Lcom/draratix/android/sdk/api/data/TracebackDraraTixAd;->\u02ca(Lcom/draratix/android/sdk/api/data/Ad;Ljava/lang/String;Ljava/lang/String;)Lorg/json/JSONObject;");
        return object;
    }

    public static Object safeControllerInstance() {
        Logger.d("DraraTix|SafeDK: Call> Lcom/draratix/android/sdk/core/TracebackDraraTixController;->\u02cb()Ljava/lang/Object;");
        // When the SDK is disabled, a generated placeholder object is returned in place of the
        // SDK's controller.
        if (!DexBridge.isSDKEnabled("")) {
            return DexBridge.generateEmptyObject("Ljava/lang/Object;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("",
                "Lcom/draratix/android/sdk/core/TracebackDraraTixController;->\u02cb()Ljava/lang/Object;");
        Object controller = TracebackDraraTixController.ˋ();
        instance.stopMeasure("Lcom/draratix/android/sdk/core/TracebackDraraTixController;->\u02cb()Ljava/lang/Object;");
        return controller;
    }

    static void initStatics() {
        cipherKey = new int[]{};
    }

    /**
     * Gives access to the identity hash from Object, bypassing any hashCode override in this
     * class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
