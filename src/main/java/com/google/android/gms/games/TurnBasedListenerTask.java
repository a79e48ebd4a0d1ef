/*
 * Registration task for a turn-based match listener. The first holder goes to the w superclass,
 * while the second is stored and, when the task runs, passed to
 * gamesClient.registerTurnBasedMatchListener, after which a null result is set on source.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.games.internal.i;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;
import com.google.android.gms.tasks.l;

final class TurnBasedListenerTask extends com.google.android.gms.games.internal.w<TurnBasedMatchUpdateCallback> {
   private final ListenerHolder listener;

   TurnBasedListenerTask(TurnBasedMultiplayerClient client, ListenerHolder holder, ListenerHolder listener) {
      super(holder);
      this.listener = listener;
   }

   @Override
   protected final void a(i gamesClient, l<Void> source) {
      gamesClient.registerTurnBasedMatchListener(this.listener);
      source.setResult(null);
   }
}
