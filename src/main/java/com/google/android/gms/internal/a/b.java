/*
 * Declares a Binder that also implements IInterface, but both of its overridden methods throw
 * NoSuchMethodError whenever they are called. Its class initializer logs its own execution and
 * times an empty routine with StartTimeStats.
 */
package com.google.android.gms.internal.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class b extends Binder implements IInterface {
private static d a;

@Override
public IBinder asBinder() {
    // There is no return path, so callers never receive an IBinder from this class.
    throw new NoSuchMethodError();
}

@Override
public boolean onTransact(int code,Parcel data,Parcel reply,int flags) {
    throw new NoSuchMethodError();
}

static {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/a/b;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/a/b;-><clinit>()V");
    safedk_b_clinit_b480c4e09d8741f0defa74c08822a0a8();
    instance.stopMeasure("Lcom/google/android/gms/internal/a/b;-><clinit>()V");
}

static void safedk_b_clinit_b480c4e09d8741f0defa74c08822a0a8() {
}
}
