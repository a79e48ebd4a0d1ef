/*
 * Task that, when run, dismisses the match with the stored matchId through gamesClient and then
 * sets a null result on source; an exception from the dismiss call leaves the result unset.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class TurnBasedDismissTask extends com.google.android.gms.internal.e.i<Void> {
   private final String matchId;

   TurnBasedDismissTask(TurnBasedMultiplayerClient client, String matchId) {
      this.matchId = matchId;
   }

   @Override
   protected final void a(i gamesClient, l<Void> source) {
      gamesClient.dismissTurnBasedMatch(this.matchId);
      source.setResult(null);
   }
}
