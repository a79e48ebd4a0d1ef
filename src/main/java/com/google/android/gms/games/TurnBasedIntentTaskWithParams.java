package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.games.GamesTaskCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Builds the turn-based intent from limit, offset and allowAdd.
 */
final class TurnBasedIntentTaskWithParams extends GamesTaskCall<Intent> {
   private final boolean allowAdd;
   private final int limit;
   private final int offset;

   TurnBasedIntentTaskWithParams(TurnBasedMultiplayerClient client, int limit, int offset, boolean allowAdd) {
      this.limit = limit;
      this.offset = offset;
      this.allowAdd = allowAdd;
   }

   @Override
   protected final void runCall(GamesClientImpl gamesClient, TaskCompletionSource<Intent> source) throws RemoteException {
      // The client takes limit before offset. Both are ints, so swapping them would still compile.
      source.setResult(gamesClient.getTurnBasedIntent(this.limit, this.offset, this.allowAdd));
   }
}
