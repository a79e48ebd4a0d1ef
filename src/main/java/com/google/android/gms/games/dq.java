/*
 * Read operation created by h.a(). It passes whatever the client's p method returns straight to
 * the listener, and a RemoteException from p propagates out of a.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class dq extends com.google.android.gms.internal.e.i<String> {
    dq(h unused) {
    }

    @Override
    protected final void a(i client, l<java.lang.String> listener) throws RemoteException {
        listener.a(client.p());
    }
}
