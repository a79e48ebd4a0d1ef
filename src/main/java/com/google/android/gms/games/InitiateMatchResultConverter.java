/*
 * Turns a match-initiation result into the value of TurnBasedMatch.freeze(). It returns null when
 * the result is null or holds no match, so both missing cases reach the caller as null rather than
 * as a NullPointerException.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

final class InitiateMatchResultConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(@Nullable Result result) {
      TurnBasedMultiplayer.InitiateMatchResult initiateResult = (TurnBasedMultiplayer.InitiateMatchResult)result;
      if(initiateResult != null) {
         TurnBasedMatch match = initiateResult.getMatch();
         if(match != null) {
            return match.freeze();
         }
      }

      return null;
   }
}
