/*
 * Casts a Result to the achievement result type and returns its a(). A null result gives null, and
 * a Result of another type throws ClassCastException.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;

final class az
  implements com.google.android.gms.common.internal.aa.a
{
  @Override
  public final Object a(@Nullable Result result)
  {
    com.google.android.gms.games.achievement.b.a achievementResult = (com.google.android.gms.games.achievement.b.a)result;
    if (achievementResult == null) {
      return null;
    }
    return achievementResult.a();
  }
}
