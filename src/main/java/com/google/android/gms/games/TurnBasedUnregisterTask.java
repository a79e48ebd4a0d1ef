/*
 * Unregistration task for turn-based match listeners: the listener key goes to the x superclass,
 * and running the task calls gamesClient.unregisterTurnBasedMatchListener and then sets true on
 * source, so true is set whenever that call returns without throwing.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.games.internal.i;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;
import com.google.android.gms.tasks.l;

final class TurnBasedUnregisterTask extends com.google.android.gms.games.internal.x<TurnBasedMatchUpdateCallback> {
   TurnBasedUnregisterTask(TurnBasedMultiplayerClient client, ListenerHolder.ListenerKey key) {
      super(key);
   }

   @Override
   protected final void a(i gamesClient, l<Boolean> source) {
      gamesClient.unregisterTurnBasedMatchListener();
      source.setResult(Boolean.valueOf(true));
   }
}
