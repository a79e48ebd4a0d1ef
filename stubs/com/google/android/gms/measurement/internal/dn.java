// Stand-in for Play services' measurement service helper: bound clients hand it hits through its binder, one string
// a transaction; each start dispatches the waiting hits, then completes the start and calls the service back to stop.
package com.google.android.gms.measurement.internal;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.measurement.HitDispatcher;

public class dn<T extends Context & dr> extends HitDispatcher {
    private final T service;
    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            add(data.readString());
            return true;
        }
    };

    public dn(T service) {
        super(service);
        this.service = service;
    }

    public int a(Intent intent, int flags, int startId) {
        dispatch(sent -> {
            service.a(intent);
            service.a(startId);
        });
        return Service.START_NOT_STICKY;
    }

    public IBinder a(Intent intent) {
        return binder;
    }

    /** True: a later bind comes back through c. */
    public boolean b(Intent intent) {
        return true;
    }

    public void c(Intent intent) {
        Log.d("Measurement", "client bound again: " + intent);
    }
}
