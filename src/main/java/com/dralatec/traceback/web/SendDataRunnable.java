package com.dralatec.traceback.web;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;
import java.util.Map;

final class SendDataRunnable extends SafeRunnable {
    private static char[] xorKeyTable;

    private AttributionManager owner;

    private AttributionEventListener callback;

    private Map params;

    private Context context;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/s$2;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/s$2;-><clinit>()V");
            initXorKeyTable();
            instance.stopMeasure("Lcom/dralatec/traceback/i/s$2;-><clinit>()V");
        }
    }

    SendDataRunnable(AttributionManager owner, AttributionEventListener callback, Map params, Context context) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.params = params;
        this.context = context;
    }

    @Override
    public final void safeRun() throws UnsupportedEncodingException {
        this.callback.onEvent(xor(false, new int[]{}, "").intern(), this.params, AttributionManager.getAppsFlyerUid(this.context));
        owner.dataSent = true;
    }

    private static String xor(boolean reverse, int[] seed, String str) throws UnsupportedEncodingException {
        byte[] eB = str != null ? str.getBytes("ISO-8859-1") : null;
        int offset = seed[0];
        int length = seed[1];
        int complexity = seed[2];
        int segment = seed[3];
        char[] baseTable = xorKeyTable;
        char[] xored = new char[length];
        System.arraycopy(baseTable, offset, xored, 0, length);
        if (eB != null) {
            char[] plain = new char[length];
            char lastXor = 0;
            for (int i = 0; i < length; ++i) {
                if (eB[i] == (byte) (1)) {
                    plain[i] = (char) ((xored[i] << 1) + 1 - lastXor);
                } else {
                    plain[i] = (char) ((xored[i] << 1) - lastXor);
                }
                lastXor = plain[i];
            }
            xored = plain;
        }
        if (segment > 0) {
            char[] segmented = new char[length];
            System.arraycopy(xored, 0, segmented, 0, length);
            int segmentIndex = length - segment;
            System.arraycopy(segmented, 0, xored, segmentIndex, segment);
            System.arraycopy(segmented, segment, xored, 0, segmentIndex);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; ++i) {
                reversed[i] = xored[length - i - 1];
            }
            xored = reversed;
        }
        if (complexity > 0) {
            for (int i = 0; i < length; ++i) {
                xored[i] -= seed[2];
            }
        }
        return new String(xored);
    }

    static void initXorKeyTable() {
        xorKeyTable = new char[]{51, 99};
    }

}
