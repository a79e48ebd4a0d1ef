/*
 * Turns an update-match result into the value of TurnBasedMatch.freeze(). It returns null when the
 * result is null or holds no match, so both missing cases reach the caller as null rather than as
 * a NullPointerException.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

final class UpdateMatchResultConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(@Nullable Result result) {
      TurnBasedMultiplayer.UpdateMatchResult updateResult = (TurnBasedMultiplayer.UpdateMatchResult)result;
      if(updateResult != null) {
         TurnBasedMatch match = updateResult.getMatch();
         if(match != null) {
            return match.freeze();
         }
      }

      return null;
   }
}
