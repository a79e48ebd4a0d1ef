/*
 * Receives attribution data from Singular as a JSONObject, converts it with JsonUtils.toStringMap
 * and hands the map to the listener by running an AttributionDeliveryTask through
 * MainThreadRunner. Conversion or posting failures are caught and reported via
 * LogReporter.logError, using two texts built by decodeText. decodeText rebuilds a string from the
 * table byte array. safedkStaticInit fills that array only when the static block finds the SDK
 * enabled.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Map;

import net.singular.sdk.AttributionDataHandler;

import org.json.JSONObject;

final class SingularAttributionHandler implements
        AttributionDataHandler {
    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/aa$4;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/aa$4;-><clinit>()V");
            safedkStaticInit();
            instance.stopMeasure("Lcom/dralatec/traceback/i/aa$4;-><clinit>()V");
        }
    }

    private AttributionFetcher outerClass;
    private AttributionEventListener listener;
    SingularAttributionHandler(AttributionFetcher arg2, AttributionEventListener arg3) {
        super();
        this.outerClass = arg2;
        this.listener = arg3;
    }

    public final void a(JSONObject jsonObject) {
        try {
            final Map data = JsonUtils.toStringMap(jsonObject);

            // Any Throwable from conversion or posting is logged with a false flag instead of
            // reaching Singular.
            MainThreadRunner.runOnMainThread(new AttributionDeliveryTask(outerClass, listener, data));
        } catch (Throwable e) {
            LogReporter.logError(decodeText(-2085325492, (short)-41, (byte)0, 234103083, -51).intern(),
            decodeText(-2085325468, (short)21, (byte)0, 234103069, -51).intern(),
            e,
            false);
        }
    }

    /**
     * The length is offset plus k2, or a table entry when that sum is -1. A length of zero or less
     * gives an empty string. Otherwise the first char is key plus k3, and each later char adds to
     * the previous one a table byte, shifted by secondary and XORed with tertiary.
     */
    private static String decodeText(int primary, short secondary, byte tertiary, int key, int offset) {
        StringBuilder builder = new StringBuilder();
        int counter = offset + k2;
        boolean fromTable = counter == -1;
        // The length is read from the table when the offset marks it.
        if (fromTable) {
            if (table != null) {
                counter = (byte) (table[k1 + primary] + k2);
            } else {
                counter = (short) (((short[]) null)[k1 + primary] + k2);
            }
        }
        if (counter > 0) {
            // Indexing starts at k1+primary+counter-2, one higher when the length came from the
            // table, and steps down each char. With counter 3, two bytes are read, at descending
            // indices.
            primary = primary + counter - 2 + k1 + (fromTable ? 1 : 0);
            char added = (char) (key + k3);
            builder.append(added);
            for (int index = 1; index < counter; index++) {
                if (table != null) {
                    // added is a char, so the sum wraps modulo 65536.
                    added += (byte) (table[primary] + secondary) ^ tertiary;
                } else {
                    added += (short) (((short[]) null)[primary] + secondary) ^ tertiary;
                }
                primary--;
                builder.append(added);
            }
        }
        return builder.toString();
    }

    static void safedkStaticInit() {
        // Called only from the static block when the SDK is enabled, so otherwise table stays
        // null.
        table = new byte[]{};
    }

    private static byte[] table;
    private static int k1 = 2085325492;
    private static int k2 = 50;
    private static int k3 = -234103000;
}
