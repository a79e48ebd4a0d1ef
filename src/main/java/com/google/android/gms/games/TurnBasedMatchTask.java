package com.google.android.gms.games;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class TurnBasedMatchTask extends com.google.android.gms.internal.e.i<Void> {
   private final String matchId;

   TurnBasedMatchTask(TurnBasedMultiplayerClient client, String matchId) {
      this.matchId = matchId;
   }

   @Override
   protected final void a(i gamesClient, l<Void> source) {
      // Declines the invitation for matchId with the fixed second argument 1, the same value
      // TurnBasedMatchTask2 passes. The task completes with null after the call returns.
      gamesClient.declineInvitation(this.matchId, 1);
      source.setResult((Void)null);
   }
}
