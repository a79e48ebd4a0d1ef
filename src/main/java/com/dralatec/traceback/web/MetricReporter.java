/*
 * Sends one metric event to an AdStore. report puts a name, a numeric id and a detail string into
 * a JSONObject under decoded keys, then sends it under a decoded event name. A JSONException is
 * logged and ends the call before the static counter is advanced. decode rebuilds each string from
 * a slice of the shared charTable, which loadCharTable fills from the static initializer when
 * DexBridge reports the SDK enabled; index and counter are rolling state that both methods change.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricReporter {

    private static char[] charTable;
    private static int index;
    private static int counter = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/aq;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/aq;-><clinit>()V");
            loadCharTable();
            instance.stopMeasure("Lcom/dralatec/traceback/i/aq;-><clinit>()V");
        }
    }

    public static void report(String name, double id, String detail, AdStore store) throws UnsupportedEncodingException {

        JSONObject data = new JSONObject();
        try {
            data.put(decode(false, new int[]{}, "").intern(), name);
            data.put(decode(false, new int[]{}, "").intern(), id);
            data.put(decode(false, new int[]{}, "").intern(), detail);
            store.send(decode(false, new int[]{}, "").intern(), data);
        } catch (JSONException e) {
            LogUtils.LogError(decode(true, new int[]{}, "").intern(),
                    decode(true, new int[]{}, "").intern(), e);
            return;
        }
        // Reached only when every put and the send complete, because the error path returns above.
        counter = ((41 + index) % 128);
    }

    // Rebuilds a string from a slice of the char table: optional bit-driven
    // difference decoding, rotation, reversal and a constant subtraction
    private static String decode(boolean reverse, int[] params, String flags) throws UnsupportedEncodingException {
        byte[] bits = null;
        if (flags != null) {
            int step = ((27 + counter) % 128);
            index = step;
            if (step % 2 == 0) {
                bits = flags.getBytes("ISO-8859-1");
            } else {
                bits = flags.getBytes("ISO-8859-1");
                int trap = ((Object[]) null).length;
            }
        }
        // params must hold at least four values: the offset and length of the charTable slice, a
        // value subtracted from every char, and a left-rotation amount.
        int offset = params[0];
        int length = params[1];
        int subtrahend = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(charTable, offset, source, 0, length);
        char[] decoded;
        // Each output char is twice the source char, plus the matching flag bit, minus the
        // previous output char. For example, source 3 with bit 1 after 0 gives 7, then source 5
        // with bit 0 gives 10 − 7 = 3. flags must supply at least length bytes.
        if (bits != null) {
            counter = ((1 + index) % 128);
            decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (bits[i] == 1) {
                    decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((source[i] << 1) - previous);
                }
                previous = decoded[i];
            }
        } else {
            decoded = source;
        }
        // Rotates left by rotation, so "abcde" with rotation 2 becomes "cdeab" and the first two
        // chars move to the end.
        if (rotation > 0) {
            index = ((7 + counter) % 128);
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, decoded, split, rotation);
            System.arraycopy(copy, rotation, decoded, 0, split);
        }
        char[] ordered;
        // Reversal runs after rotation, so "cdeab" would become "baedc".
        if (reverse) {
            ordered = new char[length];
            for (int i = 0; i < length; i++) {
                counter = ((87 + index) % 128);
                ordered[i] = decoded[length - i - 1];
            }
        } else {
            ordered = decoded;
        }
        // The subtraction is applied last, after any reversal; a zero or negative value leaves the
        // chars unchanged.
        if (subtrahend > 0) {
            counter = ((7 + index) % 128);
            index = ((79 + counter) % 128);
            for (int i = 0; i < length; i++) {
                ordered[i] -= params[2];
            }
        }
        return new String(ordered);
    }

    static void loadCharTable() {
        charTable = new char[]{};
    }
}
