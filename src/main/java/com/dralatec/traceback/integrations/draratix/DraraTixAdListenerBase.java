/*
 * Shared base for the DraraTix activity listeners: it builds the JSON parameters and ad events the
 * connector sends, adding the DraraTix SDK version read by reflection. String keys and log texts
 * come from decodeString, which decrypts char pairs with CharCipher and the four static key chars.
 * The static counters switchIndex and switchSeed are updated as methods run, and decodeString's
 * loop branches on one of them.
 */
package com.dralatec.traceback.integrations.draratix;

import com.draratix.android.sdk.utility.DraraTixProperties;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base {@link ConnectorAdListener} for DraraTix.
 */
abstract class DraraTixAdListenerBase extends ConnectorAdListener {
    static {
        Logger.d("");
        // initStatics runs only when DexBridge reports the SDK enabled, and StartTimeStats
        // measures how long it takes.
        if (DexBridge.isSDKEnabled("")) {
            StartTimeStats.getInstance().startMeasure("", "");
            initStatics();
            StartTimeStats.getInstance().stopMeasure("");
        }
    }
    static void initStatics() {
    }


    /**
     * These four chars are passed in this order as the keys to CharCipher.decryptChars for every
     * pair decoded.
     */
    private static char keyA = '\u58fd';
    private static char keyB = '\ue3e8';
    private static char keyC = '\u9fc4';
    private static char keyD = '\u2b14';
    /**
     * Both counters stay in 0–127 because each update is a sum taken modulo 128.
     */
    private static int switchIndex;
    private static int switchSeed = 1;

    /**
     * Constructor.
     *
     * @param connector Parent {@link DralatecConnector} instance.
     *
     * @throws java.io.UnsupportedEncodingException if an encoding is not supported
     */
    DraraTixAdListenerBase(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    /**
     * Builds the SDK params separately for each AdListener type.
     * @param listenerClassName The listener's class name.
     * @param listenerId The listener's ID.
     * @return The SDK params.
     */
    final JSONObject buildSdkParams(String listenerClassName, String listenerId) {
        JSONObject sdkParams = new JSONObject();
        try {
            // Adds three entries: the listener class name, the listener ID and the web view script
            // from getWebViewJs.
            sdkParams.put(decodeString("").intern(), listenerClassName);
            sdkParams.put(decodeString("").intern(), listenerId);
            sdkParams.put(decodeString("").intern(), getWebViewJs());
        } catch (JSONException e) {
            LogUtils.LogError(decodeString("").intern(), decodeString("").intern() + e
                    + decodeString("").intern() + e.getLocalizedMessage());
            // On a JSON failure the error is logged and the object built so far is returned, so
            // later entries may be missing.
            return sdkParams;
        }
        int i = switchSeed + 55;
        switchIndex = i % 128;
        return sdkParams;
    }

    /**
     * Builds the base ad event JSONObject.
     * @param baseEvent The event to copy.
     * @param adType The ad's {@link Advertising.AdType}.
     * @param creativeType The ad's creative type.
     * @return The event JSONObject.
     */
    JSONObject buildAdEvent(JSONObject baseEvent, Advertising.AdType adType, Advertising.CreativeType creativeType) {
        JSONObject event = getAgent().copyJSONObject(baseEvent);
        try {
            Integer adTypeValue = null;
            if (adType != null) {
                int i = switchSeed + 57;
                switchIndex = i % 128;
                adTypeValue = adType.getValue();
            }
            // A missing adType or creativeType leaves the value null, and org.json's put with a
            // null value removes that key instead of storing it.
            event.put(EVENT_KEY_AD_TYPE, adTypeValue);
            Integer creativeTypeValue = null;
            if (creativeType != null) {
                int i = switchSeed + 103;
                switchIndex = i % 128;
                creativeTypeValue = creativeType.getValue();
            }
            event.put(EVENT_KEY_CREATIVE_TYPE, creativeTypeValue);
            // The integration name, connector version and SDK version all come from the parent
            // connector.
            event.put(EVENT_KEY_INTEGRATION, getConnector().getConnectorName());
            event.put(EVENT_KEY_IV, getConnector().getConnectorVersion());
            event.put(EVENT_KEY_SIV, getConnector().getSdkVersion());
            event.put(decodeString("").intern(), readDraraTixVersion());
        } catch (JSONException e) {
            // Errors are only logged; the event is still returned with whatever keys were set
            // before the failure.
            LogUtils.LogError(decodeString("").intern(),
                    decodeString("").intern() + e.getLocalizedMessage());
        }
        return event;
    }

    /**
     * Accesses and returns DraraTix SDK version.
     * @return DraraTix SDK version.
     */
    private String readDraraTixVersion() {
        int i = switchIndex + 47;
        switchSeed = i % 128;
        String ret;
        try {
            // Reads a static String field of DraraTixProperties that the agent locates; get(null)
            // works only because the field is static.
            ret = (String) getAgent().getFirstFieldOfType(DraraTixProperties.class, String.class, 17, 0).get(null);
        } catch (Exception e) {
            // Any failure, including a missing field, is reported through the agent and yields
            // null. buildAdEvent then puts that null, so the event lacks the version key.
            getAgent().sendErrorForIntegration(decodeString("").intern(),
                    decodeString("").intern(),
                    getConnector().getConnectorDisplayName(), e);
            return null;
        }
        int j = switchIndex + 97;
        switchSeed = j % 128;
        return ret;
    }

    private static String decodeString(String encoded) {
        // encoded must not be null, since its length is read next. Its length must also be even,
        // because the pair loop reads i + 1.
        char[] cipherChars = encoded == null ? null : encoded.toCharArray();
        char[] decodedChars = new char[cipherChars.length];
        char[] temp = new char[2];

        int i = 0;
        while (i < cipherChars.length) {
            int next = switchIndex + 125;
            switchSeed = next % 128;
            // With an odd sum, each pair of cipher chars is decrypted together and stored back at
            // the same two positions.
            if (next % 2 != 0) {
                temp[0] = cipherChars[i];
                temp[1] = cipherChars[i + 1];
                CharCipher.decryptChars(temp, keyA, keyB, keyC, keyD);
                decodedChars[i] = temp[0];
                decodedChars[i + 1] = temp[1];
                i += 2;
            }
            else {
                temp[0] = cipherChars[i];
                temp[1] = cipherChars[i * 0];
                CharCipher.decryptChars(temp, keyA, keyB, keyC, keyD);
                decodedChars[i] = temp[1];
                decodedChars[1 * i] = temp[1];
                i = 56 + i;
            }
        }
        // The first decoded char holds the length of the text that follows it.
        final int length = decodedChars[0];
        // The String constructor throws IndexOutOfBoundsException when that length exceeds the
        // number of chars after the first.
        final String res = new String(decodedChars, 1, length);
        int last = switchIndex + 77;
        switchSeed = last % 128;
        return res;
    }
}
