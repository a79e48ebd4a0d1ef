/*
 * Turns an ad object, its type and an advertiser name into JSON records and passes them to an
 * AdEventTracker, one callback per event kind. Every record starts as a base object holding the
 * ad's hash code in hex, its type value and an event tag. Event records add the advertiser and a
 * package-name id type. A JSON error is logged, and the partly filled object is still sent on.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports ad events to an {@link AdEventTracker}.
 */
public final class AdEventReporter {

    /**
     * Set once in the constructor and used for every record.
     */
    private final AdEventTracker sink;

    static {
        Logger.d("");
        // initStatics is empty, so this block only logs and times a call when the SDK check
        // returns true.
        if (DexBridge.isSDKEnabled("")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("", "");
            initStatics();
            instance.stopMeasure("");
        }
    }

    public AdEventReporter(AdEventTracker sink) {
        this.sink = sink;
    }

    /**
     * Sends the base ad data and the ad data with its advertiser to the sink.
     */
    public final void report(Object obj, Advertising.AdType type, String advertiser) {
        // Builds two separate objects, so the sink never gets the same JSONObject twice.
        sink.onAdDisplayed(buildBaseJson(obj, type));
        sink.onAdRequested(buildEventJson(obj, type, advertiser));
    }

    public final void reportDirect(Object obj, Advertising.AdType type, String advertiser) {
        sink.onAdClicked(buildEventJson(obj, type, advertiser));
    }

    public final void reportLater(Object obj, Advertising.AdType type, String advertiserString) {
        // The record is sent at once, within this call.
        sink.onAdClosed(buildEventJson(obj, type, advertiserString));
    }

    private static JSONObject buildEventJson(Object obj, Advertising.AdType type, String advertiser) {
        JSONObject jsonMap = buildBaseJson(obj, type);
        try {
            // On failure, returns the base object with whatever keys were added before the error.
            jsonMap.put(StringTable2.ADVERTISER_KEY, advertiser);
            jsonMap.put(StringTable2.ADVERTISER_ID_TYPE_KEY, Advertising.AdvertiserIdType.PACKAGE_NAME.getValue());
            return jsonMap;
        } catch (JSONException e) {
            LogUtils.LogError(decryptString("", (char) 0, -677116717, "", "").intern(), decryptString("", (char) 47602, -1762706087, "", "").intern(), e);
            return jsonMap;
        }
    }

    private static JSONObject buildBaseJson(Object obj, Advertising.AdType type) {
        JSONObject jsonMap = new JSONObject();
        try {
            // obj must be non-null; a hash of 255 is stored as "ff".
            jsonMap.put(StringTable2.AD_HASH_KEY, Integer.toHexString(obj.hashCode()));
            // With org.json, putting a null value removes the key, so a null type leaves no
            // ad-type entry.
            jsonMap.put(StringTable2.AD_TYPE_KEY, (type != null ? type.getValue() : null));
            jsonMap.put(StringTable2.EVENT_TAG_KEY, decryptString("", (char) 0, 0, "", "").intern());
        } catch (JSONException e) {
            LogUtils.LogError(decryptString("", (char) 0, -677116717, "", "").intern(), decryptString("", (char) 0, 1520297496, "", "").intern(), e);
        }
        return jsonMap;
    }

    /** Decodes an obfuscated string. **/
    private static String decryptString(String value, char key1, int key2, String key3, String key4) {
        char[] key2Chr = key4 != null ? key4.toCharArray() : null;
        char[] key3Chr = key3 != null ? key3.toCharArray() : null;
        char[] charText = value != null ? value.toCharArray() : null;
        // key4 needs at least one char and key3 at least three; chrKey1 needs four for index 86.
        char[] chrKey1 = key2Chr.clone();
        char[] chrKey2 = key3Chr.clone();
        chrKey1[0] = (char) (chrKey1[0] ^ key1);
        chrKey2[2] = (char) (chrKey2[2] + key2);
        char[] chrData = new char[charText.length];
        for (int index = 0; index < charText.length; index++) {
            // Runs before each character, so the key slots change as the index grows.
            CharMixer.mixPair(chrKey1, chrKey2, index);
            // The char cast keeps only the low 16 bits of the long constant.
            chrData[index] = (char) (charText[index] ^ chrKey1[(index + 3) % 4] ^ -377561831842583199L);
        }
        return new String(chrData);
    }

    static void initStatics() {}

}
