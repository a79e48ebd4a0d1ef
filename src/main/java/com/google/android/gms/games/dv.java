/*
 * Read operation that passes the Game returned by the client's t method to the listener. It
 * ignores its k constructor argument, and a RemoteException from t propagates.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class dv
extends com.google.android.gms.internal.e.i<com.google.android.gms.games.Game> {
   dv(k unused) {
   }

   @Override
   protected final void a(i client, l<Game> listener) throws RemoteException {
      listener.a(client.t());
   }
}
