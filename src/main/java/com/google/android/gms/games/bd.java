/*
 * Task that passes a byte array and a string straight to client.a, not through client.l(). A
 * return of 0 becomes a null result.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class bd
  extends com.google.android.gms.internal.e.i<Void>
{
  private final byte[] a;
  private final String b;
  
  bd(w owner, byte[] data, String value)
  {
    super();
    a = data;
    b = value;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Void> taskSource)
      throws RemoteException
  {
    if (client.a(a, b) == 0)
    {
      taskSource.a(null);
      return;
    }
    // A non-zero return, such as 1, fails the task with the exception built from i.a(26601), as in
    // bb and bc.
    taskSource.b(com.google.android.gms.common.internal.c.a(i.a(26601)));
  }
}
