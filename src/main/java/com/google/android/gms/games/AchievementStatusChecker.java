/*
 * Converts an achievement-update result into a Boolean that is true only when the result is
 * non-null and its status code equals 3003; any other code, and a null result, give false.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.achievement.Achievements;

final class AchievementStatusChecker implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(Result result) {
      Achievements.UpdateAchievementResult updateResult = (Achievements.UpdateAchievementResult)result;
      boolean matches;
      if(updateResult != null && updateResult.getStatus().getStatusCode() == 3003) {
         matches = true;
      } else {
         matches = false;
      }

      return Boolean.valueOf(matches);
   }
}
