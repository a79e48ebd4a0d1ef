/*
 * A runnable that hands a map of attribution data to a listener and then marks the owning
 * AttributionFetcher as delivered. The static block logs class initialisation and, when the SDK is
 * enabled, times the empty safedkStaticInit through StartTimeStats. SingularAttributionHandler
 * builds this task and passes it to MainThreadRunner.runOnMainThread, so the listener call and the
 * flag write happen wherever that runner executes them.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.SafeRunnable;

import java.util.Map;

final class AttributionDeliveryTask extends SafeRunnable {
    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/aa$2;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/aa$2;-><clinit>()V");
            safedkStaticInit();
            instance.stopMeasure("Lcom/dralatec/traceback/i/aa$2;-><clinit>()V");
        }
    }

    private AttributionFetcher outerClass;
    private AttributionEventListener listener;
    private Map data;
    AttributionDeliveryTask(AttributionFetcher arg2, AttributionEventListener listener, Map data) {
        super();
        this.outerClass = arg2;
        this.listener = listener;
        this.data = data;
    }

    @Override public final void safeRun() {

                this.listener.onEvent(decode("").intern(),
                        this.data, null);
                // The flag is set only after onEvent returns, so if the listener throws it stays
                // false and AttributionRetryTask may still request again.
                outerClass.attributionRequested = true;

    }
    /**
     * Decrypts the input two chars at a time with TeaCipher and this class's key chars, then reads
     * the first decrypted char as a length and returns that many chars after it; the input length
     * must be even and the length char no larger than the chars that follow.
     */
    private static String decode(String value) {
        char[] result = null;
        if (value != null) {
            result = value.toCharArray();
        }
        char[] returnChar = new char[result.length];
        char[] source = new char[2];
        int position = 0;
        while (position < result.length) {
            source[0] = result[position];
            source[1] = result[position + 1];
            TeaCipher.teaDecrypt(source, keyA, keyB, keyC, keyD);
            returnChar[position] = source[0];
            returnChar[position + 1] = source[1];
            position += 2;
        }
        // The first decoded char holds the length of the text.
        int size = returnChar[0];
        return new String(returnChar, 1, size);
    }

    static void safedkStaticInit() {}

    /**
     * The four key parts that decode passes to TeaCipher.teaDecrypt.
     */
    private static char keyA = '\uf029';
    private static char keyB = '\u1394';
    private static char keyC = '\u641c';
    private static char keyD = '\uf400';
}
