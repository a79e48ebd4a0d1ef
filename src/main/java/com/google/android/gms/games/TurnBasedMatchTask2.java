package com.google.android.gms.games;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.games.GamesTaskCall;
import com.google.android.gms.tasks.TaskCompletionSource;

final class TurnBasedMatchTask2 extends GamesTaskCall<Void> {
   private final String matchId;

   TurnBasedMatchTask2(TurnBasedMultiplayerClient client, String matchId) {
      this.matchId = matchId;
   }

   @Override
   protected final void runCall(GamesClientImpl gamesClient, TaskCompletionSource<Void> source) {
      // Dismisses the invitation for matchId with the fixed value 1, as TurnBasedMatchTask does.
      // The task completes with null after the call returns.
      gamesClient.dismissInvitation(this.matchId, 1);
      source.setResult((Void)null);
   }
}
