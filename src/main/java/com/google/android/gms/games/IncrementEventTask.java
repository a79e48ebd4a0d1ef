/*
 * Carries one event increment from EventsClient to gamesClient: the event id and amount are fixed
 * at construction, and running the task passes both unchanged to incrementEvent.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class IncrementEventTask extends com.google.android.gms.internal.e.i<Void> {
   private final String eventId;
   /**
    * Not range-checked here; EventsClient annotates the value it forwards as non-negative.
    */
   private final int incrementAmount;

   IncrementEventTask(EventsClient client, String eventId, int incrementAmount) {
      this.eventId = eventId;
      this.incrementAmount = incrementAmount;
   }

   @Override
   protected final void a(i gamesClient, l<Void> source) {
      gamesClient.incrementEvent(this.eventId, this.incrementAmount);
   }
}
