/*
 * Exposes event loading and incrementing on top of ek. Both load methods pass the pending call
 * built by e.Events.a, together with the shared resultConverter, to m.c, so each returned Task
 * carries the buffer taken from the load result. incrementEvent instead queues an
 * IncrementEventTask through doWrite. The static initializer fills resultConverter by calling
 * initStatics between a start and a stop measurement, so the field is set before any constructor
 * runs.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.internal.m;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.Task;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class EventsClient extends ek {
   /**
    * Null until initStatics runs; one EventResultConverter serves every client and both load
    * methods, since the converter keeps no state.
    */
   private static PendingResultUtil.ResultConverter<Events.LoadEventsResult, EventBuffer> resultConverter = null;

   // Static initialization runs inside a SafeDK start-time measurement.
   static {
      Logger.d("PlayGamesServices|SafeDK: Execution> Lcom/google/android/gms/games/c;-><clinit>()V");
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.google.android.gms.games", "Lcom/google/android/gms/games/c;-><clinit>()V");
      initStatics();
      instance.stopMeasure("Lcom/google/android/gms/games/c;-><clinit>()V");
   }

   EventsClient(@NonNull Activity activity, @NonNull e.a options) {
      super(activity, options);
   }

   EventsClient(@NonNull Context context, @NonNull e.a options) {
      super(context, options);
   }

   static void initStatics() {
      resultConverter = new EventResultConverter();
   }

   public Task<b<EventBuffer>> loadEvents(boolean forceReload) {
      return m.c(e.Events.a(asGoogleApiClient(), forceReload), resultConverter);
   }

   /**
    * eventIds goes to e.Events.a as given, next to forceReload, and the result passes through the
    * same converter as in loadEvents.
    */
   public Task<b<EventBuffer>> loadEventsByIds(boolean forceReload, @NonNull String... eventIds) {
      return m.c(e.Events.a(asGoogleApiClient(), forceReload, eventIds), resultConverter);
   }

   /**
    * incrementAmount is annotated as at least 0 and reaches IncrementEventTask unchanged, together
    * with this client and the event id.
    */
   public void incrementEvent(@NonNull String eventId, @IntRange(from = 0L) int incrementAmount) {
      this.doWrite(new IncrementEventTask(this, eventId, incrementAmount));
   }
}
