/*
 * Immutable pair of a nullable value and a boolean flag. Both are set in the constructor and read
 * back through a and b.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

public class b<T>
{
  private final boolean b;
  
  private final T a;
  
  public b(@Nullable T value, boolean flag)
  {
    a = value;
    b = flag;
  }
  
  @Nullable
  public T a()
  {
    return a;
  }
  
  public boolean b()
  {
    return b;
  }
}
