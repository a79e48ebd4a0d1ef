/*
 * Starts attribution retrieval from the Singular SDK and tracks progress in three package-visible
 * fields shared with the task classes. register posts an AttributionStartTask to the main looper,
 * and that task calls requestAttribution and schedules an AttributionRetryTask five seconds later.
 * requestAttribution reads a boolean field of Singular through StoreHolder's reflective lookup.
 * Only when that field is true does it ask Singular for attribution data through a
 * SingularAttributionHandler, which later hands the result to the listener via
 * AttributionDeliveryTask.
 */
package com.dralatec.traceback.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Field;

import net.singular.sdk.Singular;

public final class AttributionFetcher implements ListenerRegistrar {
    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/aa;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/aa;-><clinit>()V");
            safedkStaticInit();
            instance.stopMeasure("Lcom/dralatec/traceback/i/aa;-><clinit>()V");
        }
    }

    @Override
    public final void register(Context context, AttributionEventListener listener) {
        // The start task runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new AttributionStartTask(this, listener));
    }

    void requestAttribution(AttributionEventListener listener) {
        try {
            // Reads a boolean field of Singular found by reflection.
            Field field = reflector.getPrimary().findField(Singular.class, boolean.class, 0, true, 0, 0, false, 0);
            field.setAccessible(true);
            boolean resumeAttribution = (Boolean) field.get(field.getName());
            // Set before the value is checked, so it records that the field was read, not that
            // data arrived; AttributionRetryTask runs only once this is true.
            attributionFetched = true;
            if (resumeAttribution) {
                Singular.getAttributionData(new SingularAttributionHandler(this, listener));
            }
        } catch (Throwable e) {
            LogReporter.logWithData(decode("").intern(),
                    decode("").intern(),
                    decode("").intern(),
                    e, null);
        }
    }

    StoreHolder reflector;

    /**
     * Set by AttributionDeliveryTask after the listener has received data, which stops further
     * retries.
     */
    boolean attributionRequested = false;
    boolean attributionFetched = false;
    /**
     * Incremented by AttributionRetryTask before each retry and compared against its limit of 20.
     */
    int retryCount = 0;

    public AttributionFetcher() {
        this.reflector = new StoreHolder();
    }


    /**
     * Same scheme as AttributionDeliveryTask.decode, but with this class's own key chars.
     */
    static String decode(String value) {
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

    private static char keyA = '\uaa7a';
    private static char keyB = '\u3247';
    private static char keyC = '\u3252';
    private static char keyD = '\u3ba1';
}
