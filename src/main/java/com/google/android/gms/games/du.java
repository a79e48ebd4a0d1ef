/*
 * Read operation created by h.e(). It boxes the int from the client's K method with
 * Integer.valueOf before passing it to the listener, and a RemoteException propagates.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class du
extends com.google.android.gms.internal.e.i<java.lang.Integer> {

   du(h unused) {
   }

   @Override
   protected final void a(i client, l<java.lang.Integer> listener) throws RemoteException {
      listener.a(Integer.valueOf(client.K()));
   }

}
