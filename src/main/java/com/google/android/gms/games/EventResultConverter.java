/*
 * Pulls the event buffer out of a load-events result; a null result gives a null buffer instead of
 * raising a NullPointerException.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.event.Events;

final class EventResultConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(Result result) {
      Events.LoadEventsResult eventsResult = (Events.LoadEventsResult)result;
      return eventsResult == null?null:eventsResult.getEvents();
   }
}
