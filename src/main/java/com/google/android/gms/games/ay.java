/*
 * Turns a t.a result into a single Player by taking a() of the buffer's first entry. It returns
 * null when there is no result, no buffer or no entry.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;

final class ay
  implements com.google.android.gms.common.internal.aa.a
{
  // Takes the first entry, if any, and always releases the buffer.
  private static Player a(@Nullable t.a searchResult)
  {
    if (searchResult == null) {
      return null;
    }
    r buffer = searchResult.a();
    if (buffer != null)
    {
      try
      {
        if (buffer.getCount() > 0) {
          // The return value is computed before the finally block runs, so get(0).a() is evaluated
          // while the buffer is still open. With a count of 0, the method falls through to null
          // after the release.
          return ((Player)buffer.get(0)).a();
        }
      }
      finally
      {
        buffer.release();
      }
    }
    return null;
  }
  
  @Override
  public final Object a(@Nullable Result result)
  {
    return a((t.a)result);
  }
}
