/*
 * Builds a TraceConfig from the JSON, taking each numeric setting from a decoded key with a
 * default. It merges the owner's tag and filter lists with lists from the JSON and reads an
 * endpoint and a token from a nested object. Every key and default string comes from decode, which
 * XORs chars of the shared table with a position-dependent key and a mask. setJson must be called
 * before build or readStringList, as both read getJson directly and the JSON field starts null.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Settings2 extends JsonBase {

    private static char[] charTable;
    /**
     * Mixed into each decoded char as index * key, so equal table chars decode differently by
     * position.
     */
    private static long key = -1360759560858486458L;
    private static int branchState;
    private static int branchCounter = 1;

    /**
     * 120 seconds in milliseconds, 120000, which build uses as the timeout default.
     */
    private final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(120L);
    private final int batchSize;
    private final int threshold;
    private final String label;
    private final String group;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/e;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/e;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/e;-><clinit>()V");
        }
    }

    public Settings2(ValidationUtils owner) {
        batchSize = 40;
        threshold = 9850;
        label = decode(7, 0, '\ub67d').intern();
        group = decode(9, 7, '\0').intern();
        setOwner(owner);
    }

    /**
     * Collects one string per array index under a decoded key; optJSONArray gives null for a
     * missing or non-array value, leaving the list empty.
     */
    private List<String> readStringList() {
        List<String> segmentDefs = new ArrayList<>();
        JSONObject json = getJson();
        int zero = 0;
        JSONArray tagSegments = json.optJSONArray(decode(3, 31, '\0').intern());
        if ((tagSegments != null ? 87 : 3) != 3) {
            int step = branchCounter + 7;
            branchState = step % 128;
            int i = (step % 2 == 0 ? 1 : zero) ^ 1;
            while ((i < tagSegments.length() ? 82 : 48) != 48) {
                int loopStep = branchCounter + 77;
                branchState = loopStep % 128;
                if (loopStep % 2 != 0) {
                    segmentDefs.add(tagSegments.optString(i));
                    i += 80;
                    continue;
                }
                segmentDefs.add(tagSegments.optString(i));
                i++;
            }
        }
        return segmentDefs;
    }

    /**
     * Defaults when keys are missing: timeout 120000 ms, 40 retries and buffer size 9850.
     */
    public final TraceConfig build(boolean enabled) {
        TraceConfig config = new TraceConfig()
                .setTimeoutMillis(getJson().optInt(decode(3, 16, '\0').intern(), this.timeoutMillis))
                .setMaxRetries(getJson().optInt(decode(3, 19, '\0').intern(), 40))
                .setBufferSize(getJson().optInt(decode(3, 22, '\0').intern(), 9850));
        // addAll runs on the list the owner returns, so that list must support adding; JSON
        // entries go after the owner's entries.
        List<String> allowList = getOwner().getTags();
        allowList.addAll(JsonUtils.getStringList(getJson(), decode(3, 25, '\0').intern(), new ArrayList()));
        config = config.setAllowList(allowList);
        // The same rule holds for the filter list: the owner's list must accept additions, and
        // JSON entries follow its own.
        List<String> denyList = getOwner().getFilters();
        denyList.addAll(JsonUtils.getStringList(getJson(), decode(3, 28, '\0').intern(), new ArrayList()));
        config = config.setDenyList(denyList).setTags(readStringList());
        // A missing or non-object value under this key selects the default endpoint, decoded from
        // table chars 0 to 6.
        JSONObject endpointJson = getJson().optJSONObject(decode(3, 34, '\u042b').intern());
        String endpoint;
        if ((endpointJson != null ? 1 : 0) != 0) {
            int step = branchState + 69;
            branchCounter = step % 128;
            int parity = step % 2;
            endpoint = endpointJson.optString(decode(1, 37, '\0').intern(), decode(7, 0, '\ub67d').intern());
        } else {
            endpoint = decode(7, 0, '\ub67d').intern();
        }
        config = config.setEndpoint(endpoint);
        // The same nested object is looked up again; when it is absent, both endpoint and token
        // take their defaults.
        JSONObject tokenJson = getJson().optJSONObject(decode(3, 34, '\u042b').intern());
        // The token default is decoded from table chars 7 to 15, the same string the constructor
        // stores in group.
        config = config.setToken((tokenJson != null ? 75 : 7) != 75 ? decode(9, 7, '\0').intern()
                : tokenJson.optString(decode(1, 38, '\0').intern(), decode(9, 7, '\0').intern())).setEnabled(enabled);
        int step = branchState + 111;
        branchCounter = step % 128;
        int parity = step % 2;
        return config;
    }

    // Decodes an obfuscated string constant from the char table.
    private static String decode(int length, int start, char mask) {
        // Each char is charTable[start + index] ^ (index * key) ^ mask narrowed to 16 bits.
        // Callers use ranges laid end to end: 0–6, 7–15, three-char keys from 16 to 36, then
        // single chars at 37 and 38, so the table needs at least 39 chars.
        char[] chars = new char[length];
        int step = branchCounter + 81;
        branchState = step % 128;
        int parity = step % 2;
        int index = 0;
        while ((index < length ? 0 : 1) != 1) {
            chars[index] = (char) (int) (charTable[start + index] ^ index * key ^ mask);
            index++;
            int loopStep = branchCounter + 43;
            branchState = loopStep % 128;
            if (loopStep % 2 != 0) {}
        }
        return new String(chars);
    }

    /**
     * Assigns the table read by decode; runs only from the static block when the SDK check passes.
     */
    static void initStatics() {
        charTable = new char[]{};
    }
}
