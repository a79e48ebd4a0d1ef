/*
 * Task that converts a list to a String array and passes it, with a byte array and a string, to
 * the service from client.l(). A return of 0 completes the task with null; anything else fails it.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

import java.util.List;

final class bc
  extends com.google.android.gms.internal.e.i<Void>
{
  private final byte[] b;
  private final String c_3;
  private final List a;
  
  bc(w owner, List participantIds, byte[] data, String value)
  {
    super();
    a = participantIds;
    b = data;
    c_3 = value;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Void> taskSource)
      throws RemoteException
  {
    // The list is checked when the task runs, not in the constructor. A null list therefore fails
    // only at run time, with the given message.
    com.google.android.gms.common.internal.ab.a(a, "Participant IDs must not be null");
    // Copies the list into a String array of exactly its size. An empty list gives an empty array,
    // and a non-String element throws ArrayStoreException.
    String[] participantIds = (String[])a.toArray(new String[a.size()]);
    if (((com.google.android.gms.games.internal.ac)client.l()).a(b, c_3, participantIds) == 0)
    {
      taskSource.a(null);
      return;
    }
    // Same failure as in bb: any non-zero return fails the task with the exception built from
    // i.a(26601).
    taskSource.b(com.google.android.gms.common.internal.c.a(i.a(26601)));
  }
}
