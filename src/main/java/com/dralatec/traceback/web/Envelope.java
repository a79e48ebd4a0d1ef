/*
 * Holds a JSON payload, a persistence flag and a string id, and serializes the payload and id into
 * a new JSON object under two keys that decode computes. The static initializer sets up the key
 * array that decode relies on, but only when the SDK check passes, and it times that setup. Each
 * call to decode clones that key, so the shared array stays the same from one call to the next.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSON payload together with a unique id.
 */
public final class Envelope {
    private static int[] cipherKey;

    private JSONObject payload;
    private boolean persistent;
    private String id;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bg;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bg;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bg;-><clinit>()V");
        }
    }

    /**
     * Constructor for creating new Envelope with a random id.
     * @param payload The payload to wrap.
     */
    Envelope(JSONObject payload) {
        // Each envelope built this way gets a fresh random UUID string as its id and is marked
        // non-persistent.
        this(payload, false, UUID.randomUUID().toString());
    }

    Envelope(JSONObject payload, boolean persistent, String id) {
        this.payload = payload;
        this.persistent = persistent;
        this.id = id;
    }

    /**
     * Converts the envelope to JSON.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Both keys are computed again on every call, and intern() makes repeated calls share one
        // String instance per key.
        json.put(decode(new int[]{}, 8).intern(), payload);
        json.put(decode(new int[]{}, 4).intern(), id);

        return json;
    }

    public final JSONObject getPayload() {
        return payload;
    }

    public final String getId() {
        return id;
    }

    // Decodes an obfuscated string, two ints (four chars) at a time.
    private static String decode(int[] data, int length) {
        char[] block = new char[4];
        char[] result = new char[data.length << 1];
        // The block routine works on this copy, so whatever it does to the key leaves the shared
        // static array untouched for later calls.
        int[] key = (int[]) cipherKey.clone();
        // Each pass unpacks two ints into four chars, taking the high 16 bits and then the low 16
        // bits of each int. For example, 0x00010002 yields the chars 0x0001 and 0x0002.
        for (int index = 0; index < data.length; index += 2) {
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            int next = index + 1;
            block[2] = (char) (data[next] >> 16);
            block[3] = (char) data[next];
            BlowfishCipher.encryptBlock(block, key, false);
            // Block index covers result chars 2*index to 2*index+3, because every int yields two
            // chars.
            int offset = index << 1;
            result[offset] = block[0];
            result[offset + 1] = block[1];
            result[offset + 2] = block[2];
            result[offset + 3] = block[3];
        }
        // Only the first length chars are kept, which drops any trailing chars of the final
        // four-char block.
        return new String(result, 0, length);
    }

    static void initStaticFields() {
        cipherKey = new int[]{};
    }
}
