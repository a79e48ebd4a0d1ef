/*
 * Performs the one-time swap that routes a static map's puts into EventAttributes. It gets the
 * field from findWeakMapField and returns quietly when none is found. It reads the current map
 * with a null receiver because the field is static. It then writes back a HookedWeakHashMap seeded
 * with that map. Any exception is reported with labels built by decodeText, whose output depends
 * on the static keys and on byteData.
 */
package com.dralatec.traceback.integrations.facebook;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.SafeRunnable;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

final class WeakMapHookTask extends SafeRunnable {
    /**
     * xorKey, offsetKey and baseChar are fixed offsets that decodeText adds to its arguments.
     */
    private static int xorKey = -14885698;
    private static int offsetKey = 54;
    private static int baseChar = 2088153016;
    private static byte[] byteData;
    private static int callCounter;
    private static int stateIndex = 1;
    final EventAttributes outer;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/l$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/l$1;-><clinit>()V");
            initByteData();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/l$1;-><clinit>()V");
        }
    }

    WeakMapHookTask(EventAttributes eventAttributes) {
        this.outer = eventAttributes;
    }

    @Override
    public final void safeRun() {
        int next = stateIndex + 105;
        callCounter = next % 128;
        int parity = next % 2;
        try {
            Field findWeakMapField;
            if (parity != 0) {
                findWeakMapField = this.outer.findWeakMapField();
                int trap = 73 / 0;
                if (findWeakMapField == null) {
                    return;
                }
            } else {
                findWeakMapField = this.outer.findWeakMapField();
                if (findWeakMapField == null) {
                    return;
                }
            }
            // Required because the located field is normally not public.
            findWeakMapField.setAccessible(true);
            // A null receiver works only for a static field; an instance field would throw
            // NullPointerException, which is caught below.
            WeakHashMap map = (WeakHashMap) findWeakMapField.get(null);
            // Entries present in the old map carry over through the constructor, so ads already
            // stored are kept.
            findWeakMapField.set(null, new HookedWeakHashMap(this, map));
        } catch (Exception e) {
            this.outer.getAgent().sendErrorForIntegration(
                    decodeText((byte) 0, -22, -2088152933, 14885698, (short) 0).intern(),
                    decodeText((byte) 0, -27, -2088152947, 14885729, (short) 0).intern(),
                    decodeText((byte) 0, -46, -2088152946, 14885755, (short) 0).intern(),
                    e
            );
            return;
        }
        int last = callCounter + 79;
        stateIndex = last % 128;
    }

    /**
     * Output length is lengthOffset + offsetKey; for example, -50 + 54 gives 4 chars. The first
     * char is firstChar + baseChar. Each later char adds (byteData[position] + addend) ^ mask to
     * the previous char, while position walks backward from dataIndex + length - 2 + xorKey. Every
     * char therefore depends on all the bytes read before it.
     */
    private static String decodeText(byte mask, int lengthOffset, int firstChar, int dataIndex, short addend) {
        StringBuilder sb = new StringBuilder();
        int length = lengthOffset + offsetKey;
        int shift = 0;
        // a length of -1 means the real length is stored in the data
        int readLength = length == -1 ? 1 : 0;
        // Here the length is read from byteData at an index derived from dataIndex and xorKey,
        // then shifted by offsetKey.
        if (readLength != 0) {
            if (byteData != null) {
                int next = stateIndex + 117;
                callCounter = next % 128;
                length = (byte) ((next % 2 != 0 ? byteData[dataIndex >>> xorKey] : byteData[xorKey + dataIndex]) + offsetKey);
            } else {
                length = (short) (((short[]) null)[xorKey + dataIndex] + offsetKey);
            }
        }
        // A zero or negative length yields an empty string.
        if (length > 0) {
            int start = dataIndex + length - 2 + xorKey;
            if (readLength != 0) {
                int next = stateIndex + 73;
                callCounter = next % 128;
                if (next % 2 == 0) {
                    shift = 1;
                }
            }
            int position = start + shift;
            // char arithmetic wraps modulo 65536, so large int sums still fit.
            char current = (char) (firstChar + baseChar);
            sb.append(current);
            for (int n = 1; n < length; n++) {
                if (byteData != null) {
                    // The compound assignment narrows back to char implicitly. An odd shift moves
                    // the whole backward walk one byte higher.
                    current += (byte) (byteData[position] + addend) ^ mask;
                    position--;
                } else {
                    current += (short) (((short[]) null)[position] + addend) ^ mask;
                    position--;
                }
                sb.append(current);
            }
        }
        return sb.toString();
    }

    static void initByteData() {
        byteData = new byte[]{};
    }
}
