/*
 * Relays layout changes of a view to its ViewAd owner through access$3200, catching any Throwable
 * and reporting it through LogReporter with a message and tag decoded at call time. decodeString
 * builds a string from a static byte table. The first char comes from startOffset plus
 * decodeOffset, and each later char adds one table byte, shifted by addend and XORed with xorKey,
 * to the char before it while moving backwards through the table. The listener and the decoder
 * share the same static counters.
 */
package com.dralatec.traceback.web;

import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private static int decodeKey = -1853846518;
    private static int decodeShift = 47;
    private static int decodeOffset = -131925173;
    private static byte[] keyBytes = null;
    private static int counter = 0;
    private static int guard = 1;
    private ViewAd owner;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/k$3;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/k$3;-><clinit>()V");
            initKeyBytes();
            instance.stopMeasure("Lcom/dralatec/traceback/i/k$3;-><clinit>()V");
        }
    }

    /**
     * Keeps the ad whose access method receives the changed view.
     */
    LayoutChangeListener(ViewAd viewAd) {
        this.owner = viewAd;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int step = counter + 91;
        guard = step % 128;
        boolean even = step % 2 == 0;
        try {
            // Both branches hand the same view to the owner.
            if (!even) {
                ViewAd.access$3200(this.owner, v);
            } else {
                ViewAd.access$3200(this.owner, v);
                // Dereferences null on purpose; the exception is caught below.
                ((LayoutChangeListener) null).baseHashCode();
            }
        } catch (Throwable th) {
            // The two decode calls use length offsets -26 and -24, which with decodeShift 47 give
            // strings of 21 and 23 chars.
            LogReporter.logError(decodeString((byte) 0, -26, 1853846518, (short) -116, 131925256).intern(), decodeString((byte) 0, -24, 1853846538, (short) 23, 131925242).intern(), th, false);
            return;
        }
        int nextStep = counter + 19;
        guard = nextStep % 128;
        if (nextStep % 2 == 0) {
            int unused = 45 / 0;
        }
    }

    // Decodes a run of the obfuscated byte table, walking it backwards.
    private static String decodeString(byte xorKey, int lengthOffset, int index, short addend, int startOffset) {
        StringBuilder data = new StringBuilder();
        // A result of -1 is a signal to read the real length from the table at decodeKey + index
        // instead.
        int length = lengthOffset + decodeShift;
        int position = 1;
        int fromTable = length == -1 ? 1 : 0;
        if (fromTable != 0) {
            int step = guard + 89;
            counter = step % 128;
            int parity = step % 2;
            if (keyBytes != null) {
                length = (byte) (keyBytes[decodeKey + index] + decodeShift);
                int nextStep = counter + 31;
                guard = nextStep % 128;
            } else {
                length = (short) (((short[]) null)[decodeKey + index] + decodeShift);
            }
        }
        // A length of zero or less skips decoding and returns an empty string.
        if (length > 0) {
            int carry = fromTable != 0 ? 1 : 0;
            // The cursor starts at the last entry of the run and moves down. When the length came
            // from the table, carry adds one so the lowest entry read is just past the length
            // byte.
            int cursor = index + length - 2 + decodeKey + carry;
            // The first char is not read from the table, so the loop reads only length - 1
            // entries; for length 21 that is 20.
            char current = (char) (startOffset + decodeOffset);
            data.append(current);
            for (; position < length; position++) {
                if (keyBytes != null) {
                    // Each step adds a delta to the running char, and char arithmetic wraps modulo
                    // 65536.
                    current += (byte) (keyBytes[cursor] + addend) ^ xorKey;
                    cursor--;
                } else {
                    current += (short) (((short[]) null)[cursor] + addend) ^ xorKey;
                    cursor--;
                }
                data.append(current);
            }
        }
        return data.toString();
    }

    static void initKeyBytes() {
        keyBytes = new byte[]{};
    }

    /**
     * Returns Object's identity hash, bypassing any override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
