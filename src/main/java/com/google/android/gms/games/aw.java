/*
 * Casts a Result to t.a and returns its a(). A null result gives null, and a Result of any other
 * type throws ClassCastException.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;

final class aw
  implements com.google.android.gms.common.internal.aa.a
{
  @Override
  public final Object a(@Nullable Result result)
  {
    t.a searchResult = (t.a)result;
    if (searchResult == null) {
      return null;
    }
    return searchResult.a();
  }
}
