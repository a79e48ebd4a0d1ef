/*
 * Task that, when run, takes the turn-based inbox Intent from gamesClient and sets it as the
 * result on source; it keeps no state of its own.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class TurnBasedInboxIntentTask extends com.google.android.gms.internal.e.i<Intent> {
   TurnBasedInboxIntentTask(TurnBasedMultiplayerClient client) {
   }

   @Override
   protected final void a(i gamesClient, l<Intent> source) {
      source.setResult(gamesClient.getTurnBasedInboxIntent());
   }
}
