/*
 * Reads an offer object carried by an activity's intent and turns its fields into a creative type
 * and a JSON of reward quantity and reward text for the connector. A second JSON is built from the
 * SDK helper singleton's distributor and property ids. Every SDK access goes through a static
 * wrapper that logs the call, checks whether the SDK is enabled, and times the call with
 * StartTimeStats. When the SDK is disabled, the wrapper returns an empty object, null or zero
 * instead. Two static counters are stepped modulo 128 inside the adapter methods, and the parity
 * of the stepped value picks which of two branches runs.
 */
package com.dralatec.traceback.integrations.draratix;

import android.app.Activity;

import com.draratix.android.sdk.DraraTixHelper;
import com.draratix.android.sdk.api.data.Offer;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@code DraraTixAdapter} reports DraraTix offer details (creative type, reward)
 * to the traceback agent.
 *
 * @see DraraTixIntegration
 */
public final class DraraTixAdapter extends DraraTixIntegration {

    /**
     * Hands the connector to the superclass, which supplies getAgent, getConnector, getIntentExtra
     * and the event key constants used below.
     */
    public DraraTixAdapter(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    /**
     * Looks up the offer through getController and maps its type field through parseCreativeType;
     * a null offer yields UNKNOWN. For example, with stateCounter at 1, next is 68, which is even,
     * so the first branch runs and slotCounter becomes 68.
     */
    @Override
    public final Advertising.CreativeType getCreativeType(Activity activity) {
        // the two counters select which branch runs on each call
        int next = stateCounter + 67;
        slotCounter = next % 128;
        Offer controller;
        if (next % 2 == 0) {
            controller = this.getController(activity);
            if (controller != null) {
                return this.parseCreativeType(safedk_getField_String_type(controller));
            }
        } else {
            controller = this.getController(activity);
            int length = ((Object[]) null).length;
            if (controller != null) {
                return this.parseCreativeType(safedk_getField_String_type(controller));
            }
        }
        // Reached only when no offer was found, so the counter step after it runs only on this
        // path.
        Advertising.CreativeType a = Advertising.CreativeType.UNKNOWN;
        stateCounter = (slotCounter + 27) % 128;
        return a;
    }

    @Override
    public final Advertising.AdType getAdType() {
        // Example: with stateCounter at 1, slotCounter becomes 106 and next is 207, which is odd,
        // so REWARDED is returned and stateCounter becomes 79.
        slotCounter = (stateCounter + 105) % 128;
        Advertising.AdType type = Advertising.AdType.REWARDED;
        int next = slotCounter + 101;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            return type;
        }
        int fail = 4 / 0;
        return type;
    }

    /**
     * Puts the offer's reward quantity under EVENT_KEY_REWARD and its reward text under
     * EVENT_KEY_REWARD_TYPE. When no offer is found it returns null rather than an empty object,
     * so callers must check for null.
     */
    @Override
    public final JSONObject getExtraJson(Activity activity) {
        int next = slotCounter + 23;
        stateCounter = next % 128;
        Offer controller;
        if (next % 2 != 0) {
            controller = this.getController(activity);
            if (controller == null) {
                return null;
            }
        } else {
            controller = this.getController(activity);
            int fail = 11 / 0;
            if (controller == null) {
                return null;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_KEY_REWARD, safedk_Offer_getRewardQuantity(controller));
            jsonObject.put(EVENT_KEY_REWARD_TYPE, safedk_Offer_getRewardText(controller));
        } catch (JSONException e) {
            // On a JSONException the partly filled object is returned, possibly holding only the
            // quantity, and the final counter step is skipped.
            return jsonObject;
        }
        stateCounter = (slotCounter + 29) % 128;
        return jsonObject;
    }

    /**
     * Collects the distributor and property ids from the helper singleton under keys produced by
     * decodeString2 and interned. If the disabled-SDK wrapper returns null for the helper, an
     * empty object is returned rather than null.
     */
    @Override
    public final JSONObject getRewardJson() {
        JSONObject jsonObject = new JSONObject();
        DraraTixHelper instance = safedk_DraraTixHelper_getInstance();
        if (instance != null) {
            int next = stateCounter + 27;
            slotCounter = next % 128;
            try {
                if (next % 2 == 0) {
                    jsonObject.put(
                            decodeString2("").intern(),
                            safedk_DraraTixHelper_getDistributorId(instance)
                    );
                    jsonObject.put(
                            decodeString2("").intern(),
                            safedk_DraraTixHelper_getPropertyId(instance)
                    );
                } else {
                    jsonObject.put(
                            decodeString2("").intern(),
                            safedk_DraraTixHelper_getDistributorId(instance)
                    );
                    jsonObject.put(
                            decodeString2("").intern(),
                            safedk_DraraTixHelper_getPropertyId(instance)
                    );
                    ((DraraTixAdapter) null).superHashCode();
                }
            } catch (JSONException e) {
                // Whatever was put before the exception is returned as is.
                return jsonObject;
            }
            slotCounter = (stateCounter + 99) % 128;
        }
        return jsonObject;
    }

    /**
     * Casts the activity's intent extra to Offer. Any exception, including a ClassCastException
     * when the extra has another type, is reported to the agent with the connector's display name
     * and turned into null.
     */
    private Offer getController(Activity activity) {
        int next = stateCounter + 29;
        slotCounter = next % 128;
        try {
            Offer offer;
            if (next % 2 != 0) {
                offer = (Offer) getIntentExtra(activity);
                int length = ((Object[]) null).length;
            } else {
                offer = (Offer) getIntentExtra(activity);
            }
            return offer;
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(
                    decodeString2("").intern(),
                    decodeString2("").intern(),
                    getConnector().getConnectorDisplayName(),
                    e
            );
            return null;
        }
    }
    /**
     * Shared by all instances because they are static. Every update takes the result mod 128, so
     * both counters stay within 0 to 127.
     */
    private static int slotCounter = 0;
    private static int stateCounter = 1;
    /**
     * Used by decodeString2 both as the permutation mask and as the per-index XOR multiplier.
     */
    private static long decodeKey = -3728181408718819760L;

    static {
        // Logs class loading and, only when the SDK is enabled, times the clinit hook between
        // startMeasure and stopMeasure.
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/draratix/n;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/draratix/n;-><clinit>()V");
            safedk_DraraTixAdapter_clinit();
            stats.stopMeasure("Lcom/dralatec/traceback/integrations/draratix/n;-><clinit>()V");
        }
    }

    /**
     * Permutes the chars with BitPermutation.permuteByMask keyed by decodeKey. It then XORs each
     * char from index 4 onward with one of the first four chars, cycling by i % 4, and with (i -
     * 4) * decodeKey truncated to a char. For i = 5, this combines decoded[5], decoded[1] and
     * decodeKey times 1.
     */
    private static String decodeString2(String enc) {
        slotCounter = (stateCounter + 77) % 128;
        char[] buffer = null;
        if (enc != null) {
            stateCounter = (slotCounter + 17) % 128;
            buffer = enc.toCharArray();
        }
        char[] decoded = BitPermutation.permuteByMask(decodeKey, buffer);
        // the first four chars seed the XOR of the rest
        for (int i = 4; i < decoded.length; i++) {
            stateCounter = (slotCounter + 87) % 128;
            decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
            stateCounter = (slotCounter + 45) % 128;
        }
        // Drops the four seed chars, so the result is four chars shorter than the permuted array.
        // An array shorter than four gives a negative count, and the String constructor throws.
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Logs the call and returns DexBridge's empty String when the SDK is disabled; otherwise it
     * times helper.getDistributorId between startMeasure and stopMeasure.
     */
    public static String safedk_DraraTixHelper_getDistributorId(DraraTixHelper helper) {
        Logger.d("DraraTix|SafeDK: Call> Lcom/draratix/android/sdk/DraraTixHelper;->getDistributorId()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("",
                "Lcom/draratix/android/sdk/DraraTixHelper;->getDistributorId()Ljava/lang/String;");
        String distributorId = helper.getDistributorId();
        stats.stopMeasure("Lcom/draratix/android/sdk/DraraTixHelper;->getDistributorId()Ljava/lang/String;");
        return distributorId;
    }

    /**
     * Returns null when the SDK is disabled, which makes getRewardJson skip both of its fields.
     */
    public static DraraTixHelper safedk_DraraTixHelper_getInstance() {
        Logger.d("DraraTix|SafeDK: Call> Lcom/draratix/android/sdk/DraraTixHelper;->getInstance()Lcom/draratix/android/sdk/DraraTixHelper;");
        if (!DexBridge.isSDKEnabled("")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("",
                "Lcom/draratix/android/sdk/DraraTixHelper;->getInstance()Lcom/draratix/android/sdk/DraraTixHelper;");
        DraraTixHelper helper = DraraTixHelper.getInstance();
        stats.stopMeasure("Lcom/draratix/android/sdk/DraraTixHelper;->getInstance()Lcom/draratix/android/sdk/DraraTixHelper;");
        return helper;
    }

    /**
     * Follows the same log, enable check and timing pattern as the distributor id wrapper, this
     * time for getPropertyId.
     */
    public static String safedk_DraraTixHelper_getPropertyId(DraraTixHelper helper) {
        Logger.d("DraraTix|SafeDK: Call> Lcom/draratix/android/sdk/DraraTixHelper;->getPropertyId()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("", "Lcom/draratix/android/sdk/DraraTixHelper;->getPropertyId()Ljava/lang/String;");
        String propertyId = helper.getPropertyId();
        stats.stopMeasure("Lcom/draratix/android/sdk/DraraTixHelper;->getPropertyId()Ljava/lang/String;");
        return propertyId;
    }

    /**
     * Returns 0 when the SDK is disabled, so getExtraJson then records a reward quantity of 0.
     */
    public static int safedk_Offer_getRewardQuantity(Offer offer) {
        Logger.d("DraraTix|SafeDK: Call> Lcom/draratix/android/sdk/api/data/Offer;->getRewardQuantity()I");
        if (!DexBridge.isSDKEnabled("")) {
            return 0;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("", "Lcom/draratix/android/sdk/api/data/Offer;->getRewardQuantity()I");
        int rewardQuantity = offer.getRewardQuantity();
        stats.stopMeasure("Lcom/draratix/android/sdk/api/data/Offer;->getRewardQuantity()I");
        return rewardQuantity;
    }

    /**
     * When the SDK is disabled, DexBridge's empty String is stored as the reward type.
     */
    public static String safedk_Offer_getRewardText(Offer offer) {
        Logger.d("DraraTix|SafeDK: Call> Lcom/draratix/android/sdk/api/data/Offer;->getRewardText()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("",
                "Lcom/draratix/android/sdk/api/data/Offer;->getRewardText()Ljava/lang/String;");
        String rewardText = offer.getRewardText();
        stats.stopMeasure("Lcom/draratix/android/sdk/api/data/Offer;->getRewardText()Ljava/lang/String;");
        return rewardText;
    }

    /**
     * Reads the public type field directly rather than through a getter. When the SDK is disabled,
     * the empty String is passed on to parseCreativeType.
     */
    public static String safedk_getField_String_type(Offer offer) {
        Logger.d("DraraTix|SafeDK: Field> Lcom/draratix/android/sdk/api/data/Offer;->type:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("", "Lcom/draratix/android/sdk/api/data/Offer;->type:Ljava/lang/String;");
        String type = offer.type;
        stats.stopMeasure("Lcom/draratix/android/sdk/api/data/Offer;->type:Ljava/lang/String;");
        return type;
    }

    /**
     * Has an empty body, so the timed block in the static initializer measures only the call
     * itself.
     */
    static void safedk_DraraTixAdapter_clinit() {}

    /**
     * Exposes the superclass's hashCode through a private method.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
