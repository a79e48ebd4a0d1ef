/*
 * Copies, merges, reads and trims org.json objects, and builds a small four-field stats object.
 * Cloning goes through cloneJsonFiltered, which reparses the serialized text. Merging goes through
 * mergeJsonFiltered, which writes keys into the target in place. Both can drop
 * TracebackConstants.FILTERED_KEY. Trimming recurses: truncateStringFields and truncateArrayFields
 * pass each value to truncateValue, which descends into nested objects and arrays and shortens
 * long strings. Log messages, the trim suffix and the stats keys are rebuilt at run time by decode
 * from keyTable, which the static initializer fills. Most methods update the static counters
 * stateIndex and lastStateIndex mod 128, and their parity picks branches, so whether cloneJson and
 * mergeJson filter depends on earlier calls.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    // Parameters of the string decoder
    private static int keyOffset = -1060005421;
    /**
     * Added to lengthSeed to give the output length of decode: a lengthSeed of -39 gives 16, and
     * -54 gives 1.
     */
    private static int lengthBase = 55;
    /**
     * Added to charSeed to form the first character of each decoded string.
     */
    private static int charBase = -1507280841;
    /**
     * Set only by initKeyTable, so it stays null if the static initializer skips that call.
     */
    private static byte[] keyTable;

    // Rolling counters driving the branch selection
    private static int stateIndex;
    /**
     * Each update stores a sum mod 128, so both counters stay within 0..127. Because they are
     * static, the parity chosen by one call carries over into the next.
     */
    private static int lastStateIndex = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/by;-><clinit>()V");
        // The key table is built only when this check passes; otherwise keyTable stays null. The
        // start and stop calls time the initialization.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/by;-><clinit>()V");
            initKeyTable();
            instance.stopMeasure("Lcom/dralatec/traceback/i/by;-><clinit>()V");
        }
    }
    
    /**
     * Chooses between a filtered and an unfiltered copy by counter parity, with seed = stateIndex
     * + 29. With stateIndex 0 the seed is 29, which is odd, so the copy keeps FILTERED_KEY. With
     * stateIndex 1 it is 30, which is even, so the key is removed.
     */
    public static JSONObject cloneJson(JSONObject json) {
        int seed = stateIndex + 29;
        lastStateIndex = seed % 128;
        JSONObject cloned = (seed % 2 == 0 ? 1 : 0) != 1 ? cloneJsonFiltered(json, false) : cloneJsonFiltered(json, true);
        int nextSeed = stateIndex + 9;
        lastStateIndex = nextSeed % 128;
        if ((nextSeed % 2 == 0 ? 47 : 52) != 52) {
            int trap = 48 / 0;
        }
        return cloned;
    }
    
    public static JSONObject cloneJsonFiltered(JSONObject json, boolean shouldFilter) {
        // A null input yields a new empty object, and so does a parse failure below.
        if ((json != null ? 1 : 0) != 0) {
            try {
                // Serializing and reparsing gives an independent copy, so later changes to the
                // clone, including the remove below, leave the caller's object as it was.
                JSONObject cloned = new JSONObject(new String(json.toString()));
                if ((shouldFilter ? 'b' : 'D') != 'D') {
                    int seed = stateIndex + 87;
                    lastStateIndex = seed % 128;
                    int parity = seed % 2;
                    // Removing an absent key does nothing, so filtering has no effect when the key
                    // was never set.
                    cloned.remove(TracebackConstants.FILTERED_KEY);
                    int nextSeed = lastStateIndex + 51;
                    stateIndex = nextSeed % 128;
                    int nextParity = nextSeed % 2;
                }
                return cloned;
            } catch (JSONException e) {
                // falls back to an empty object
            }
        }
        return new JSONObject();
    }
    
    /**
     * Uses the same parity choice as cloneJson, but inverted: with seed = lastStateIndex + 123,
     * odd seeds filter. With lastStateIndex 1 the seed is 124, which is even, so the merge keeps
     * FILTERED_KEY and stateIndex becomes 124.
     */
    public static JSONObject mergeJson(JSONObject toJson, JSONObject fromJson) {
        int seed = lastStateIndex + 123;
        stateIndex = seed % 128;
        JSONObject merged = (seed % 2 != 0 ? 0 : 1) != 1 ? mergeJsonFiltered(toJson, fromJson, true) : mergeJsonFiltered(toJson, fromJson, false);
        int nextSeed = lastStateIndex + 63;
        stateIndex = nextSeed % 128;
        if ((nextSeed % 2 != 0 ? 34 : 96) != 96) {
            int trap = 42 / 0;
        }
        return merged;
    }
    
    /**
     * Mutates toJson and returns that same object; no copy is made.
     */
    public static JSONObject mergeJsonFiltered(JSONObject toJson, JSONObject fromJson, boolean shouldFilter) {
        int seed = lastStateIndex + 93;
        stateIndex = seed % 128;
        if (seed % 2 != 0) {
            int length = ((Object[]) null).length;
            if (fromJson == null) {
                return toJson;
            }
        } else if (fromJson == null) {
            return toJson;
        }
        // A null fromJson returns the target unchanged. Otherwise each source key overwrites any
        // key of the same name in toJson, so on a clash the value from fromJson wins.
        Iterator<String> iterator = fromJson.keys();
        int nextSeed = lastStateIndex + 85;
        stateIndex = nextSeed % 128;
        int nextParity = nextSeed % 2;
        while ((iterator.hasNext() ? 1 : 0) != 0) {
            String key = iterator.next();
            try {
                toJson.put(key, fromJson.get(key));
            } catch (JSONException e) {
                // A failed put is logged and the loop moves on, so one bad value does not stop the
                // remaining keys from being copied.
                LogUtils.LogError(decode(1060005421, (short) -106, (byte) 0, 1507280924, -39).intern(),
                        decode(1060005436, (short) 33, (byte) 0, 1507280910, -36).intern(), e);
            }
        }
        // Filtering runs after the copy, so the key is removed even when fromJson supplied it.
        if (shouldFilter) {
            toJson.remove(TracebackConstants.FILTERED_KEY);
        }
        return toJson;
    }
    
    /**
     * Returns defaultValue, which may itself be null, when the key is missing or its value is not
     * an array.
     */
    public static List<String> getStringList(JSONObject jsonObj, String key, List<String> defaultValue) {
        int seed = stateIndex + 73;
        lastStateIndex = seed % 128;
        JSONArray jsonArray;
        if (seed % 2 == 0) {
            jsonArray = jsonObj.optJSONArray(key);
            ((JsonUtils) null).superHashCode();
            if (jsonArray == null) {
                return defaultValue;
            }
        } else {
            jsonArray = jsonObj.optJSONArray(key);
            if (jsonArray == null) {
                return defaultValue;
            }
        }
        if ((jsonArray == null ? 1 : 0) != 1) {
            List<String> arrayList = new ArrayList<>();
            int listSeed = lastStateIndex + 109;
            stateIndex = listSeed % 128;
            int listParity = listSeed % 2;
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString turns each element into text, so numbers or booleans in the array come
                // back in string form.
                arrayList.add(jsonArray.optString(i));
                int loopSeed = stateIndex + 105;
                lastStateIndex = loopSeed % 128;
                int loopParity = loopSeed % 2;
            }
            int endSeed = stateIndex + 21;
            lastStateIndex = endSeed % 128;
            if ((endSeed % 2 == 0 ? 92 : 89) != 89) {
                int length = ((Object[]) null).length;
            }
            return arrayList;
        }
        return null;
    }
    
    /**
     * Trims in place every string in json that is longer than maxSize, descending through nested
     * objects and arrays. Numbers, booleans and nulls are left alone because truncateValue returns
     * null for them.
     */
    public static void truncateStringFields(JSONObject json, int maxSize) {
        try {
            // names() returns null for an object with no keys, and then the method does nothing.
            JSONArray allKeys = json.names();
            if ((allKeys != null ? 'C' : '7') == 'C') {
                int seed = lastStateIndex + 121;
                stateIndex = seed % 128;
                int parity = seed % 2;
                int nextSeed = stateIndex + 47;
                lastStateIndex = nextSeed % 128;
                int nextParity = nextSeed % 2;
                for (int i = 0; i < allKeys.length(); i++) {
                    int loopSeed = stateIndex + 89;
                    lastStateIndex = loopSeed % 128;
                    String key;
                    String truncated;
                    if (loopSeed % 2 == 0) {
                        key = allKeys.optString(i);
                        truncated = truncateValue(json.opt(key), maxSize);
                        ((JsonUtils) null).superHashCode();
                    } else {
                        key = allKeys.optString(i);
                        truncated = truncateValue(json.opt(key), maxSize);
                    }
                    // A null result means the value was a nested container already trimmed in
                    // place, or a non-string value, so nothing is written back.
                    if (truncated != null) {
                        // an empty result is stored as null, which drops the key
                        String value = null;
                        if (!truncated.equals("")) {
                            value = truncated;
                        } else {
                            int emptySeed = stateIndex + 89;
                            lastStateIndex = emptySeed % 128;
                            int emptyParity = emptySeed % 2;
                        }
                        json.put(key, value);
                    }
                    int endSeed = stateIndex + 87;
                    lastStateIndex = endSeed % 128;
                    int endParity = endSeed % 2;
                }
            }
            return;
        } catch (JSONException e) {
            // The catch sits outside the loop, so after a failure the remaining keys are not
            // processed. Keys already handled keep their trimmed values.
            LogUtils.LogError(decode(1060005421, (short) -106, (byte) 0, 1507280924, -39).intern(),
                    decode(1060005454, (short) -95, (byte) 0, 1507280910, -34).intern(), e);
        }
    }
    
    /**
     * Array counterpart of truncateStringFields: each string element is replaced at its index by
     * its trimmed form. Unlike the object case, an empty string is written back as is instead of
     * removing the slot.
     */
    private static void truncateArrayFields(JSONArray allKeys, int maxSize) throws JSONException {
        for (int i = 0; i < allKeys.length(); i++) {
            int seed = stateIndex + 15;
            lastStateIndex = seed % 128;
            int parity = seed % 2;
            String truncated;
            if (parity != 0) {
                truncated = truncateValue(allKeys.opt(i), maxSize);
                if (truncated == null) {
                    continue;
                }
            } else {
                truncated = truncateValue(allKeys.opt(i), maxSize);
                ((JsonUtils) null).superHashCode();
                if (truncated == null) {
                    continue;
                }
            }
            int putSeed = stateIndex + 99;
            lastStateIndex = putSeed % 128;
            int putParity = putSeed % 2;
            allKeys.put(i, truncated);
        }
    }
    
    /**
     * Returns null for containers and for non-string values; only strings yield a result. Example:
     * with maxSize 3, "abcdef" becomes "abc" followed by the decoded suffix, while "abc" is
     * returned unchanged.
     */
    private static String truncateValue(Object value, int maxSize) throws JSONException {
        if (value instanceof JSONObject) {
            int seed = stateIndex + 45;
            lastStateIndex = seed % 128;
            if (seed % 2 == 0) {
                truncateStringFields((JSONObject) value, maxSize);
                int trap = 7 / 0;
            } else {
                truncateStringFields((JSONObject) value, maxSize);
            }
        } else if (value instanceof JSONArray) {
            int seed = lastStateIndex + 111;
            stateIndex = seed % 128;
            int parity = seed % 2;
            truncateArrayFields((JSONArray) value, maxSize);
        } else if (value instanceof String) {
            int seed = lastStateIndex + 101;
            stateIndex = seed % 128;
            int parity = seed % 2;
            String strVal = (String) value;
            // A string of exactly maxSize characters is not trimmed.
            if (strVal.length() > maxSize) {
                return strVal.substring(0, maxSize) + decode(1060005474, (short) 33, (byte) 0, 1507280887, -41).intern();
            }
            return strVal;
        }
        return null;
    }
    
    /**
     * Copies each key with its getString value. If any lookup throws, the method returns null
     * instead of a partial map. An empty object gives an empty map.
     */
    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> stringMap = new HashMap<>();
        try {
            Iterator<String> iterator = json.keys();
            while (true) {
                if (!iterator.hasNext()) {
                    int endSeed = stateIndex + 19;
                    lastStateIndex = endSeed % 128;
                    if ((endSeed % 2 == 0 ? 27 : 5) != 27) {
                        return stringMap;
                    }
                    ((JsonUtils) null).superHashCode();
                    return stringMap;
                }
                int seed = lastStateIndex + 9;
                stateIndex = seed % 128;
                int parity = seed % 2;
                String key = iterator.next();
                stringMap.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            return null;
        }
    }
    
    /**
     * Stores four values under keys produced by decode. A negative provider, for example -1,
     * replaces all four values with -1, whatever the other arguments are.
     */
    public static JSONObject buildStatsJson(int background, int inview, long provider, long thirdParty) {
        JSONObject statsJson = new JSONObject();
        try {
            if ((provider > -1L ? 'P' : 16) == 16) {
                statsJson.put(decode(1060005487, (short) 67, (byte) 0, 1507280961, -54).intern(), -1);
                statsJson.put(decode(1060005487, (short) -106, (byte) 0, 1507280962, -54).intern(), -1);
                statsJson.put(decode(1060005487, (short) 100, (byte) 0, 1507280957, -54).intern(), -1);
                statsJson.put(decode(1060005487, (short) 61, (byte) 0, 1507280958, -54).intern(), -1);
            } else {
                statsJson.put(decode(1060005487, (short) 67, (byte) 0, 1507280961, -54).intern(), background);
                statsJson.put(decode(1060005487, (short) -106, (byte) 0, 1507280962, -54).intern(), inview);
                statsJson.put(decode(1060005487, (short) 100, (byte) 0, 1507280957, -54).intern(), provider);
                statsJson.put(decode(1060005487, (short) 61, (byte) 0, 1507280958, -54).intern(), thirdParty);
                int seed = lastStateIndex + 5;
                stateIndex = seed % 128;
                int parity = seed % 2;
            }
        } catch (JSONException e) {
            // On a put failure the error is logged, and the object is returned holding whatever
            // was stored before the failure.
            LogUtils.LogError(decode(1060005421, (short) -106, (byte) 0, 1507280924, -39).intern(),
                    decode(1060005487, (short) -32, (byte) 0, 1507280910, -26).intern(), e);
        }
        int endSeed = lastStateIndex + 77;
        stateIndex = endSeed % 128;
        if ((endSeed % 2 != 0 ? 74 : 11) != 11) {
            int trap = 68 / 0;
        }
        return statsJson;
    }

    // Rebuilds an encoded string from the key table
    private static String decode(int offset, short delta, byte mask, int charSeed, int lengthSeed) {
        StringBuilder builder = new StringBuilder();
        // The output length is lengthSeed + lengthBase. Only a sum of exactly -1 makes the length
        // come from the table entry at keyOffset + offset instead.
        int length = lengthSeed + lengthBase;
        int fromTable;
        if ((length == -1 ? 46 : 92) != 46) {
            fromTable = 0;
        } else {
            fromTable = 1;
        }
        if (fromTable != 0) {
            if ((keyTable != null ? 59 : 29) != 29) {
                length = (byte) (keyTable[keyOffset + offset] + lengthBase);
                int seed = lastStateIndex + 125;
                stateIndex = seed % 128;
                int parity = seed % 2;
            } else {
                length = (short) (((short[]) null)[keyOffset + offset] + lengthBase);
            }
        }
        // A length of zero or less skips the loop and yields an empty string.
        if (length > 0) {
            int start = offset + length - 2 + keyOffset;
            int extra;
            if (fromTable != 0) {
                int seed = stateIndex + 59;
                lastStateIndex = seed % 128;
                if ((seed % 2 == 0 ? 75 : 52) != 75) {
                    extra = 1;
                } else {
                    extra = 0;
                }
            } else {
                extra = 0;
            }
            // Reading starts near the end of the entry, at offset + length - 2 + keyOffset. One is
            // added only on the table path, and only when the counter seed is odd.
            int index = start + extra;
            // The first character comes straight from charSeed. Each later character adds (table
            // byte + delta) XOR mask to the previous one while the index moves backwards through
            // the table.
            char current = (char) (charSeed + charBase);
            builder.append(current);
            for (int i = 1; i < length; i++) {
                int seed = lastStateIndex + 113;
                stateIndex = seed % 128;
                if (seed % 2 != 0) {
                    int trap = ((Object[]) null).length;
                }
                if (keyTable == null) {
                    current += (short) (((short[]) null)[index] + delta) ^ mask;
                    index--;
                } else {
                    current += (byte) (keyTable[index] + delta) ^ mask;
                    index--;
                    int tableSeed = lastStateIndex + 33;
                    stateIndex = tableSeed % 128;
                    int tableParity = tableSeed % 2;
                }
                builder.append(current);
            }
        }
        return builder.toString();
    }

    static void initKeyTable() {
        // Assigns the table that decode reads; it is called from the static initializer.
        keyTable = new byte[]{};
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
