/*
 * A Runnable that onAdRequested posts with a 5 ms delay; when run, it forwards the stored event to
 * the tracker's expandData. The event name is computed at run time by decode from the static
 * alphabet, shift and flags, which the class initializer sets up once when DexBridge reports the
 * SDK enabled.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

final class DelayedAdEvent extends SafeRunnable {

    private static char[] alphabet;
    /**
     * Subtracted from each looked-up table char.
     */
    private static int shift = 39;
    private static boolean useChars = true;
    private static boolean useBytes = true;

    /**
     * Tracker and payload captured at posting time; the payload is the same object onAdRequested
     * modified.
     */
    private AdEventTracker owner;
    private JSONObject event;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/h$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/h$1;-><clinit>()V");
            initAlphabet();
            instance.stopMeasure("Lcom/dralatec/traceback/i/h$1;-><clinit>()V");
        }
    }

    DelayedAdEvent(AdEventTracker owner, JSONObject event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void safeRun() throws UnsupportedEncodingException {
        // The name is decoded on each run and interned before being handed to expandData.
        owner.expandData(decode("", null, null, 127).intern(), event);
    }

    // Decodes an obfuscated string given as bytes, characters or codes.
    private static String decode(String encoded, int[] codes, String chars, int offset) throws UnsupportedEncodingException {
        char[] charData = chars != null ? chars.toCharArray() : null;
        byte[] byteData = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
        char[] table = alphabet;
        int delta = shift;
        // useBytes is checked first, so while it is true the byte path is taken and the chars and
        // codes arguments are not read.
        if (useBytes) {
            int length = byteData.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                // Output is reversed: result position i takes input byte length-1-i, shifted by
                // offset, looked up in the table, then reduced by delta.
                result[index] = (char) (table[byteData[length - 1 - index] + offset] - delta);
            }
            return new String(result);
        }
        if (useChars) {
            int length = charData.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                // Same reversal as the byte path, but the offset is subtracted from the character
                // value.
                result[index] = (char) (table[charData[length - 1 - index] - offset] - delta);
            }
            return new String(result);
        }
        int length = codes.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            result[index] = (char) (table[codes[length - 1 - index] - offset] - delta);
        }
        return new String(result);
    }

    static void initAlphabet() {
        // Sets the lookup table that every decode branch indexes.
        alphabet = new char[]{};
    }
}
