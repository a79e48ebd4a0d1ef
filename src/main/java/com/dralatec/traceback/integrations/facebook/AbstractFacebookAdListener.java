/*
 * Enriches ad event JSON objects with ad id, ad type, integration name and SDK versions, checks ad
 * URLs against fixed prefixes and against a set of tracking prefixes, and pulls an ad id out of an
 * ad object by scanning its fields reflectively. Every key, prefix, charset name, log text and
 * regex it uses comes from decodeString, which reads slices of the static encodedChars table. That
 * table is filled in the static initializer, so decodeString depends on it having run. The static
 * counters are shared by all calls and change on each one; some branch choices depend on their
 * parity.
 */
package com.dralatec.traceback.integrations.facebook;

import android.text.TextUtils;

import com.facebook.ads.internal.DisplayAdController;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.FieldGetter;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.ObjectFieldChecker;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook's util class for AdListener.
 */
abstract class AbstractFacebookAdListener extends ConnectorAdListener {
    // Control-flow counters; evenCounter stays even and oddCounter stays odd.
    private static int evenCounter = 0;
    private static char[] encodedChars;
    /**
     * Per-index mixing constant for decodeString; i * charKey is computed as a long and only its
     * low 16 bits survive the char cast.
     */
    private static long charKey = -2986097949005759580L;
    private static int oddCounter = 1;

    Map<String, JSONObject> eventCache = new HashMap<>();

    /**
     * Convenience constructor.
     *
     * @param connector  the {@code DralatecConnector} that manages this listener.
     */
    AbstractFacebookAdListener(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    /**
     * Put commonly used ad event fields.
     *
     * @param original  the original event object.
     * @param adType    the type of ad.
     * @param adId      the id of the ad.
     * @return the event object with the added fields.
     */
    final JSONObject putAdEventFields(JSONObject original, Advertising.AdType adType, String adId) {
        // Fields are put into the object returned by the agent's copyJSONObject, and that same
        // object is returned.
        JSONObject enhanced = getAgent().copyJSONObject(original);
        try {
            enhanced.put(decodeString((char) 46987, 0, 11).intern(), adId);
            // Stays null when adType is null; org.json's put with a null value removes the key
            // instead of storing null.
            Integer adTypeValue = null;
            if (adType != null) {
                int step = evenCounter + 79;
                oddCounter = step % 128;
                if (step % 2 == 0) {
                    adTypeValue = adType.getValue();
                    int length = ((Object[]) null).length;
                } else {
                    adTypeValue = adType.getValue();
                }
            }
            enhanced.put(EVENT_KEY_AD_TYPE, adTypeValue);
            enhanced.put(EVENT_KEY_INTEGRATION, getConnector().getConnectorName());
            enhanced.put(EVENT_KEY_IV, decodeString((char) 40398, 11, 5).intern());
            enhanced.put(EVENT_KEY_SIV, getConnector().getSdkVersion());
        } catch (JSONException e) {
            // On a JSONException the error is logged and the object is still returned with
            // whatever fields were put before the failure.
            LogUtils.LogError(decodeString((char) 0, 16, 25).intern(), decodeString((char) 36587, 41, 27).intern() + e.getLocalizedMessage());
        }
        int step = oddCounter + 47;
        evenCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 62 / 0;
        }
        return enhanced;
    }

    /**
     * Validates an ad url.
     *
     * @param url  the url to validate.
     * @return true if url is valid. false otherwise.
     */
    static boolean isValidUrl(String url) {
        int step = oddCounter + 11;
        evenCounter = step % 128;
        if (step % 2 != 0) {
            // TextUtils.isEmpty is true for both null and "", so neither can reach the startsWith
            // calls below.
            boolean empty = TextUtils.isEmpty(url);
            ((AbstractFacebookAdListener) null).hashCode();
            if (empty) {
                return false;
            }
        } else if (TextUtils.isEmpty(url)) {
            return false;
        }

        // A URL is valid only if it starts with one of two decoded prefixes and isTrackingUrl
        // rejects it; anything else returns false.
        if (url.startsWith(decodeString((char) 0, 68, 12).intern())
                || url.startsWith(decodeString((char) 0, 80, 16).intern())) {
            if (!isTrackingUrl(url)) {
                evenCounter = (oddCounter + 69) % 128;
                evenCounter = (oddCounter + 49) % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Determines whether given url corresponds to ad tracking.
     *
     * @param url  the url to validate.
     * @return true if url corresponds to a tracking system. false otherwise.
     */
    static boolean isTrackingUrl(String url) {
        oddCounter = (evenCounter + 25) % 128;
        //noinspection EmptyCatchBlock
        try {
            // Percent-encoded URLs are decoded before the prefix tests; if decoding throws, the
            // catch leaves url as it was passed in.
            url = URLDecoder.decode(url, decodeString((char) 0, 96, 5).intern());
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(url)) {
            int step = oddCounter + 67;
            evenCounter = step % 128;
            if (step % 2 != 0) {
                if (url.startsWith(decodeString((char) 51065, 50, 120).intern()) ||
                        url.startsWith(decodeString((char) 0, 159, 59).intern())) {
                    return true;
                }
            } else {
                // The counter parity chooses which table slice supplies the first prefix; the
                // second prefix is the same in both branches.
                if (url.startsWith(decodeString((char) 51065, 101, 58).intern()) ||
                        url.startsWith(decodeString((char) 0, 159, 59).intern())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Goes over the fields of the given object to find a valid id for an Ad.
     *
     * @param fieldsObject  the object to get the field string from.
     * @return id of the field.
     */
    final String getFieldString(Object fieldsObject) {
        final AbstractFacebookAdListener listener = this;
        // The checker accepts a field only when its value is non-null and extractString finds an
        // id in it. The getter uses getDeclaredFields, so it returns only fields declared by that
        // exact class, private ones included, and no inherited fields.
        ObjectField field = getAgent().getObjectField(
                fieldsObject, new ObjectFieldChecker() {
                    @Override
                    public boolean check(ObjectField objectField) {
                        return objectField.getValue() != null &&
                                listener.extractString(objectField.getValue()) != null;
                    }
                }, new FieldGetter() {
                    @Override
                    public Field[] get(Object objectToGetFieldsFrom) {
                        return objectToGetFieldsFrom.getClass().getDeclaredFields();
                    }
                }, Arrays.asList(decodeString((char) 9142, 218, 13).intern()), 4);
        if (field != null) {
            oddCounter = (evenCounter + 93) % 128;
            // extractString is run again on the accepted field's value to produce the returned id;
            // if no field qualifies, null is returned.
            return extractString(field.getValue());
        } else {
            int step = oddCounter + 105;
            evenCounter = step % 128;
            if (step % 2 != 0) {
                int trap = 35 / 0;
            }
            return null;
        }

    }

    private String extractString(Object fld) {
        String isValidReg = null;
        int step = oddCounter + 89;
        evenCounter = step % 128;
        // The regex comes from one of two table slices, chosen by counter parity.
        if (step % 2 == 0) {
            isValidReg = decodeString((char) 29493, 231, 12).intern();
        } else {
            isValidReg = decodeString((char) 29493, 30439, 51).intern();
        }
        try {
            // For a DisplayAdController value, the agent's getFirstString searches it with the
            // regex. Any other value that gets past this check without an error falls through to
            // return null, including a plain String.
            if (DisplayAdController.class.isInstance(fld)) {
                return getAgent().getFirstString(fld, isValidReg);
            }
        } catch (NoClassDefFoundError e) {
            // Without the Facebook SDK classes, fall back to matching a plain string value.
            if (String.class.isInstance(fld) &&
            Pattern.compile(isValidReg).matcher((String)fld).matches()) {
                int matchStep = evenCounter + 121;
                oddCounter = matchStep % 128;
                if (matchStep % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                return (String) fld;
            }
        }
        evenCounter = (oddCounter + 1) % 128;
        return null;
    }

    /**
     * Builds a string of len chars from encodedChars[off .. off+len-1].
     */
    private static String decodeString(char key, int off, int len) {
        evenCounter = (oddCounter + 107) % 128;
        char[] ret = new char[len];
        int i = 0;
        while (i < len) {
            int step = oddCounter + 85;
            evenCounter = step % 128;
            if (step % 2 != 0) {
                ret[i] = (char) (encodedChars[off + i] * (i * charKey) | key);
                i += 45;
                continue;
            }
            // Each char is XORed with the low 16 bits of i * charKey and with key. At i = 0 the
            // product is 0, so the first char is encodedChars[off] ^ key.
            ret[i] = (char) (encodedChars[off + i] ^ (i * charKey) ^ key);
            i++;
        }
        return new String(ret);
    }

    static void initStaticData() {
        // decodeString reads slices of this table by offset and length, so it must be set before
        // any string is decoded.
        encodedChars =
                new char[] {
                };
    }

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/d;-><clinit>()V");
        // initStaticData runs only when isSDKEnabled returns true for this package; in that case
        // its duration is measured between startMeasure and stopMeasure.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec",
                "Lcom/dralatec/traceback/integrations/facebook/d;-><clinit>()V");
            initStaticData();
            stats.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/d;-><clinit>()V");
        }
    }
}
