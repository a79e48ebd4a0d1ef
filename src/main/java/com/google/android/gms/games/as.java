/*
 * Task whose a completes the given task source with the String returned by client.a(true). A
 * RemoteException from that call propagates out of a.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class as
  extends com.google.android.gms.internal.e.i<String>
{
  as(u owner) {}
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<String> taskSource)
      throws RemoteException
  {
    taskSource.a(client.a(true));
  }
}
