package com.google.android.gms.games;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.games.GamesTaskCall;
import com.google.android.gms.tasks.TaskCompletionSource;

final class TurnBasedMatchTask extends GamesTaskCall<Void> {
   private final String matchId;

   TurnBasedMatchTask(TurnBasedMultiplayerClient client, String matchId) {
      this.matchId = matchId;
   }

   @Override
   protected final void runCall(GamesClientImpl gamesClient, TaskCompletionSource<Void> source) {
      // Declines the invitation for matchId with the fixed second argument 1, the same value
      // TurnBasedMatchTask2 passes. The task completes with null after the call returns.
      gamesClient.declineInvitation(this.matchId, 1);
      source.setResult((Void)null);
   }
}
