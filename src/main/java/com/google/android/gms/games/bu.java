/*
 * Casts a Result to c.c_2 and returns its a(). A null result gives null, and a Result of another
 * type throws ClassCastException.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;

final class bu
  implements com.google.android.gms.common.internal.aa.a
{
  @Override
  public final Object a(@Nullable Result result)
  {
    com.google.android.gms.games.snapshot.c.c_2 snapshotResult = (com.google.android.gms.games.snapshot.c.c_2)result;
    if (snapshotResult == null) {
      return null;
    }
    return snapshotResult.a();
  }
}
