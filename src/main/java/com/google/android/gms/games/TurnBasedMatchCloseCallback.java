/*
 * Releases the match buffer of a load-matches result when one is present; the null check skips
 * results that carry no matches, and an object of another type fails the cast with
 * ClassCastException.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

import com.google.android.gms.games.internal.ResultReleaser;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

final class TurnBasedMatchCloseCallback implements ResultReleaser {
   @Override
   public final void release(@NonNull Object resultObject) {
      TurnBasedMultiplayer.LoadMatchesResult matchesResult = (TurnBasedMultiplayer.LoadMatchesResult)resultObject;
      if(matchesResult.getMatches() != null) {
         matchesResult.getMatches().release();
      }

   }
}
