/*
 * Client-side proxy over a remote IBinder that stamps each request with a fixed interface
 * descriptor. Callers build a request with w(), write their arguments to it, then send it with a()
 * when they need the reply or with b() when they do not. Both send methods recycle the request
 * parcel.
 */
package com.google.android.gms.internal.e;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a implements IInterface {
    private final IBinder a;
    private final String b;

    protected a(IBinder remote, String interfaceDescriptor) {
        this.a = remote;
        this.b = interfaceDescriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.a;
    }

    /**
     * Sends the request and discards the reply. Any exception, including a RemoteException from
     * transact or one rebuilt by readException, escapes unchecked through rethrowUnchecked.
     */
    protected final void b(int code, Parcel data) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.a.transact(code, data, obtain, 0);
                obtain.readException();
            } finally {
                data.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    protected final Parcel w() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }

    /**
     * The returned reply parcel belongs to the caller, who must recycle it. If a RuntimeException
     * is thrown, the reply is recycled here before the exception is rethrown.
     */
    protected final Parcel a(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(code, data, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
