/*
 * Holds a limit, an offset and an allowAdd flag from construction and, when run, passes them in
 * that order to gamesClient.getTurnBasedIntent, setting the returned Intent as the result on
 * source. Both counts are int, so swapping limit and offset at a call site still compiles.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class TurnBasedIntentTaskWithParams extends com.google.android.gms.internal.e.i<Intent> {
   private final boolean allowAdd;
   private final int limit;
   private final int offset;

   TurnBasedIntentTaskWithParams(TurnBasedMultiplayerClient client, int limit, int offset, boolean allowAdd) {
      this.limit = limit;
      this.offset = offset;
      this.allowAdd = allowAdd;
   }

   @Override
   protected final void a(i gamesClient, l<Intent> source) throws RemoteException {
      source.setResult(gamesClient.getTurnBasedIntent(this.limit, this.offset, this.allowAdd));
   }
}
