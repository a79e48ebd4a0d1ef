/*
 * Turns a stats result into its PlayerStats. The Result is cast to the stats result type, and the
 * method returns null when either the result or its a() is null.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.stats.PlayerStats;

final class ar
  implements com.google.android.gms.common.internal.aa.a
{
  @Override
  public final Object a(Result result)
  {
    com.google.android.gms.games.stats.b.a statsResult = (com.google.android.gms.games.stats.b.a)result;
    if (statsResult != null)
    {
      PlayerStats stats = statsResult.a();
      if (stats != null) {
        // Returns what a() on the stats yields, cast back to PlayerStats. The cast throws
        // ClassCastException if that value is of another type.
        return (PlayerStats)stats.a();
      }
    }
    return null;
  }
}
