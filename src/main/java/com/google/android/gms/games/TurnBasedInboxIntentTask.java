package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.games.GamesTaskCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Resolves with the turn-based inbox intent from the client; it takes no parameters.
 */
final class TurnBasedInboxIntentTask extends GamesTaskCall<Intent> {
   TurnBasedInboxIntentTask(TurnBasedMultiplayerClient client) {
   }

   @Override
   protected final void runCall(GamesClientImpl gamesClient, TaskCompletionSource<Intent> source) {
      source.setResult(gamesClient.getTurnBasedInboxIntent());
   }
}
