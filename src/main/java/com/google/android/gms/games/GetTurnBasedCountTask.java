/*
 * Task that, when run, reads the turn-based count from gamesClient and sets it, boxed as an
 * Integer, as the result on source; a RemoteException from the read propagates out of a.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class GetTurnBasedCountTask extends com.google.android.gms.internal.e.i<Integer> {
   GetTurnBasedCountTask(TurnBasedMultiplayerClient client) {
   }

   @Override
   protected final void a(i gamesClient, l<Integer> source) throws RemoteException {
      source.setResult(Integer.valueOf(gamesClient.getTurnBasedCount()));
   }
}
