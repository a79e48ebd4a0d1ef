/*
 * Server-side Binder base that attaches itself as the local interface for a descriptor, so
 * asBinder() and a matching queryLocalInterface return this object. Incoming transactions are
 * routed to the overridable a(), which here handles nothing and returns false. Class loading runs
 * a timed, empty static hook.
 */
package com.google.android.gms.internal.e;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class ab extends Binder implements IInterface {
    private static cd a_4;

    static {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/e/ab;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/e/ab;-><clinit>()V");
        safedk_ab_clinit_15c7f0f337eb3aca3b169d36beb03d39();
        instance.stopMeasure("Lcom/google/android/gms/internal/e/ab;-><clinit>()V");
    }

    protected ab(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    static void safedk_ab_clinit_15c7f0f337eb3aca3b169d36beb03d39() {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean a(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean onTransact;
        // Codes above 16777215 (Binder.LAST_CALL_TRANSACTION) go to Binder's own handling. For
        // example, code 16777216 reaches a() only if Binder's onTransact returns false.
        if (code > 16777215) {
            onTransact = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws if the caller's interface token differs from this object's
            // descriptor, so a() only sees requests written for this interface.
            data.enforceInterface(getInterfaceDescriptor());
            onTransact = false;
        }
        return onTransact ? true : a(code, data, reply, flags);
    }
}
