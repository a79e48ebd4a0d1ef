package com.google.android.gms.games;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.games.GamesTaskCall;
import com.google.android.gms.tasks.TaskCompletionSource;

final class TurnBasedDismissTask extends GamesTaskCall<Void> {
   private final String matchId;

   TurnBasedDismissTask(TurnBasedMultiplayerClient client, String matchId) {
      this.matchId = matchId;
   }

   @Override
   protected final void runCall(GamesClientImpl gamesClient, TaskCompletionSource<Void> source) {
      // Dismisses a match rather than an invitation. Completion with null follows only after the
      // client call returns.
      gamesClient.dismissTurnBasedMatch(this.matchId);
      source.setResult((Void)null);
   }
}
