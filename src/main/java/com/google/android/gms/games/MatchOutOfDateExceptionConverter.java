/*
 * Builds the ApiException for a failed turn-based call from its status and match object. Status
 * code 26593 gets a MatchOutOfDateApiException that holds the match passed in, while every other
 * code falls back to the generic exception from ApiExceptionUtil.fromStatus.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.games.internal.ApiExceptionFactory;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

final class MatchOutOfDateExceptionConverter implements ApiExceptionFactory {
   @Override
   public final ApiException create(@NonNull Status status, @NonNull Object resultObject) {
      TurnBasedMatch match = (TurnBasedMatch)resultObject;
      ApiException exception;
      if(status.getStatusCode() == 26593) {
         exception = new TurnBasedMultiplayerClient.MatchOutOfDateApiException(status, match);
      } else {
         exception = ApiExceptionUtil.fromStatus(status);
      }

      return exception;
   }
}
