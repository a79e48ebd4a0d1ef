/*
 * Returns the match buffer held by a load-matches result, or null for a null result; unlike the
 * single-match converters, it returns the buffer as is, with no freeze step.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

final class TurnBasedMatchResultConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(@Nullable Result result) {
      TurnBasedMultiplayer.LoadMatchesResult matchesResult = (TurnBasedMultiplayer.LoadMatchesResult)result;
      return matchesResult == null?null:matchesResult.getMatches();
   }
}
