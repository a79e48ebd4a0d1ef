/*
 * Holds a count and a map from request id to outcome code, both built through dt. The factory
 * a(DataHolder) reads the "requestId" and "outcome" columns of every row and feeds each pair to
 * the builder, which keeps only outcomes 0 to 3. The static initializer wraps the setup of the
 * column-name array in start and stop timing calls and a log call.
 */
package com.google.android.gms.internal.e;

import com.google.android.gms.common.data.DataHolder;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Set;

public final class dr {

    private static String[] a;
    private final int b;
    /**
     * This is the builder's own map, stored as is and not copied, so any later calls on that dt
     * change it too.
     */
    private final HashMap<String, Integer> c;

    static {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/e/dr;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/e/dr;-><clinit>()V");
        safedk_dr_clinit_b875577e2a6cc0fc085e94936a9e1c84();
        instance.stopMeasure("Lcom/google/android/gms/internal/e/dr;-><clinit>()V");
    }

    dr(int count, HashMap<String, Integer> outcomes) {
        this.b = count;
        this.c = outcomes;
    }

    @com.google.android.gms.common.util.ad
    public static dr a(DataHolder dataHolder) {
        dt builder = new dt();
        builder.a(dataHolder.b());
        // Each row i is read with the index that dataHolder.a(i) returns. A repeated request id
        // keeps the last recorded outcome.
        int intValue = dataHolder.d();
        for (int i = 0; i < intValue; i++) {
            int rowIndex = dataHolder.a(i);
            String requestId = dataHolder.c("requestId", i, rowIndex);
            int outcome = dataHolder.b("outcome", i, rowIndex);
            builder.a(requestId, outcome);
        }
        return builder.a();
    }

    static void safedk_dr_clinit_b875577e2a6cc0fc085e94936a9e1c84() {
        a = new String[]{"requestId", "outcome"};
    }

    @com.google.android.gms.common.util.ad
    public final int a(String requestId) {
        boolean containsKey = this.c.containsKey(requestId);
        // The capacity is the id's length plus the 46 characters of fixed text, where "Request "
        // is 8 and the rest is 38. String.valueOf counts a null id as "null".
        StringBuilder stringBuilder = new StringBuilder((String.valueOf(requestId).length() + 46));
        stringBuilder.append("Request ").append(requestId).append(" was not part of the update operation!");
        // The check runs before get, with a message naming the id. Without the key, get would
        // return null and the intValue call would throw.
        com.google.android.gms.common.internal.ab.b(containsKey, stringBuilder.toString());
        return this.c.get(requestId).intValue();
    }

    @com.google.android.gms.common.util.ad
    public final Set<String> a() {
        // Returns the map's live key view, not a copy.
        return this.c.keySet();
    }
}
