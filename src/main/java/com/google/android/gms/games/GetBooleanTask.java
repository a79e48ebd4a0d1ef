/*
 * Task that, when run, asks gamesClient whether video capture is supported and sets the boxed
 * answer as the result on source; it holds no state of its own.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class GetBooleanTask extends com.google.android.gms.internal.e.i<Boolean> {
   GetBooleanTask(x client) {
   }

   @Override
   protected final void a(i gamesClient, l<Boolean> source) throws RemoteException {
      source.setResult(Boolean.valueOf(gamesClient.isVideoCaptureSupported()));
   }
}
