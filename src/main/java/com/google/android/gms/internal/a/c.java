/*
 * Writes a boolean into a Parcel as an int and reads it back. On class load, a logged and timed
 * initializer stores this class's ClassLoader in a private field.
 */
package com.google.android.gms.internal.a;

import android.os.Parcel;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class c {
private static ClassLoader a = null;

public static void a(Parcel parcel,boolean value) {
    // True is written as 1 and false as 0. The reader must take this int from the same position in
    // the parcel.
    parcel.writeInt(value ? 1 : 0);
}

public static boolean a(Parcel parcel) {
    // Any nonzero int reads as true, not only 1. For example, 5 gives true and 0 gives false.
    return parcel.readInt() != 0;
}

private c() {
}

static {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/a/c;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/a/c;-><clinit>()V");
    safedk_c_clinit_9c3c55e8b5903eb8f3c437d3b909f3c3();
    instance.stopMeasure("Lcom/google/android/gms/internal/a/c;-><clinit>()V");
}

static void safedk_c_clinit_9c3c55e8b5903eb8f3c437d3b909f3c3() {
    a = c.class.getClassLoader();
}
}
