/*
 * Task that completes with the int from client.T(), boxed as an Integer.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class bs
  extends com.google.android.gms.internal.e.i<Integer>
{
  bs(SnapshotsClient client) {}
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Integer> taskSource)
      throws RemoteException
  {
    taskSource.a(Integer.valueOf(client.T()));
  }
}
