package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.RegisterListenerTask;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Registers a turn-based match update listener. The holder goes to the base class, while listener
 * is the one handed to the client.
 */
final class TurnBasedListenerTask extends RegisterListenerTask<TurnBasedMatchUpdateCallback> {
   private final ListenerHolder listener;

   TurnBasedListenerTask(TurnBasedMultiplayerClient client, ListenerHolder holder, ListenerHolder listener) {
      super(holder);
      this.listener = listener;
   }

   @Override
   protected final void register(GamesClientImpl gamesClient, TaskCompletionSource<Void> source) {
      gamesClient.registerTurnBasedMatchListener(this.listener);
      // Completion is set only after registration on the client has returned.
      source.setResult((Void)null);
   }
}
