package com.google.android.gms.games;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class TurnBasedMatchTask2 extends com.google.android.gms.internal.e.i<Void> {
   private final String matchId;

   TurnBasedMatchTask2(TurnBasedMultiplayerClient client, String matchId) {
      this.matchId = matchId;
   }

   @Override
   protected final void a(i gamesClient, l<Void> source) {
      // Dismisses the invitation for matchId with the fixed value 1, as TurnBasedMatchTask does.
      // The task completes with null after the call returns.
      gamesClient.dismissInvitation(this.matchId, 1);
      source.setResult((Void)null);
   }
}
