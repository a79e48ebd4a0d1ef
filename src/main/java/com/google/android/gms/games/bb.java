/*
 * Task that passes a byte array, a string and a one-element array holding the second string to the
 * service from client.l(). This is the same array-taking call that bc makes with a whole list. A
 * return of 0 completes the task with null.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class bb
  extends com.google.android.gms.internal.e.i<Void>
{
  private final byte[] a;
  private final String b;
  private final String c_3;
  
  bb(w owner, byte[] data, String first, String second)
  {
    super();
    a = data;
    b = first;
    c_3 = second;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Void> taskSource)
      throws RemoteException
  {
    // A non-zero return code fails the task.
    if (((com.google.android.gms.games.internal.ac)client.l()).a(a, b, new String[] { c_3 }) == 0)
    {
      taskSource.a(null);
      return;
    }
    // Any other return code, for example 7, ends up here and fails the task with the exception c.a
    // builds from i.a(26601).
    taskSource.b(com.google.android.gms.common.internal.c.a(i.a(26601)));
  }
}
