/*
 * Task that passes a holder, a byte array and two strings to client.a, and turns the Integer that
 * comes back into either the task result or a failure.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class br
  extends com.google.android.gms.internal.e.i<Integer>
{
  private final byte[] b;
  private final ListenerHolder a;
  private final String d;
  private final String c_3;
  
  br(w owner, ListenerHolder holder, byte[] data, String first, String second)
  {
    super();
    a = holder;
    b = data;
    c_3 = first;
    d = second;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Integer> taskSource)
      throws RemoteException
  {
    // The argument order is holder, data, first, second: field c_3 holds first and d holds second,
    // so keep them matched when editing. A null return would throw NullPointerException at
    // intValue.
    Integer result = client.a(a, b, c_3, d);
    // -1 marks a failed send.
    if (result.intValue() == -1)
    {
      taskSource.b(com.google.android.gms.common.internal.c.a(i.a(26601)));
      return;
    }
    // Any other value, such as 0 or 12, is passed to the task unchanged.
    taskSource.a(result);
  }
}
