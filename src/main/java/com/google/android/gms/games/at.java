/*
 * Task whose a completes the task source with the Player from client.r(). A RemoteException from
 * the client propagates out of a.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class at
  extends com.google.android.gms.internal.e.i<Player>
{
  at(u owner) {}
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Player> taskSource)
      throws RemoteException
  {
    taskSource.a(client.r());
  }
}
