/*
 * Calls release on the a() of a t.a result when that value is non-null. a() is read twice: once to
 * test it and once to release it.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

final class ax
  implements com.google.android.gms.games.internal.u
{
  @Override
  public final void a(@NonNull Object result)
  {
    t.a searchResult = (t.a)result;
    if (searchResult.a() != null) {
      searchResult.a().release();
    }
  }
}
