/*
 * A Binder that registers itself under the descriptor passed to its constructor. Each incoming
 * transaction goes either to Binder's own handling or to the overridable a method, which by
 * default reports the code as not handled.
 */
package com.google.android.gms.internal.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class b extends Binder implements IInterface {
private static d a_4;

protected b(String descriptor) {
    // After this, queryLocalInterface with this descriptor returns this object within the same
    // process.
    attachInterface(this,descriptor);
}

@Override
public IBinder asBinder() {
    return this;
}

protected boolean a(int code,Parcel data,Parcel reply,int flags) throws RemoteException {
    return false;
}

@Override
public boolean onTransact(int code,Parcel data,Parcel reply,int flags) throws RemoteException {
    // Codes above the last user call transaction (0xFFFFFF) are system transactions handled by Binder.
    boolean isSuper = code > 16777215;
    if (isSuper) {
        isSuper = super.onTransact(code,data,reply,flags);
    } else {
        // Throws SecurityException if the interface token in the parcel doesn't match this
        // binder's descriptor, so a only sees matching data.
        data.enforceInterface(getInterfaceDescriptor());
        isSuper = false;
    }
    // For example, code 1 skips super, passes the token check and its result comes from a. A
    // system code that super handles returns true without calling a.
    return isSuper ? true : a(code,data,reply,flags);
}

static {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/internal/c/b;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/internal/c/b;-><clinit>()V");
    safedk_b_clinit_547156aec7c14552d85781977d561b80();
    instance.stopMeasure("Lcom/google/android/gms/internal/c/b;-><clinit>()V");
}

static void safedk_b_clinit_547156aec7c14552d85781977d561b80() {
}
}
