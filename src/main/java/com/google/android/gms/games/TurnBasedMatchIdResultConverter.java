/*
 * Reads the match id from a cancel-match result and returns it as the converted value; a null
 * result yields null rather than a NullPointerException, and no other field of the result is used.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

final class TurnBasedMatchIdResultConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(Result result) {
      TurnBasedMultiplayer.CancelMatchResult cancelResult = (TurnBasedMultiplayer.CancelMatchResult)result;
      return cancelResult == null?null:cancelResult.getMatchId();
   }
}
