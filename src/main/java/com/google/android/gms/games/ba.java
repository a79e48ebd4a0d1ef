/*
 * Task that keeps a Room and an int and, when run, completes the task source with the Intent the
 * client returns for that pair.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.multiplayer.realtime.Room;

final class ba
  extends com.google.android.gms.internal.e.i<Intent>
{
  private final int b;
  private final Room a;
  
  ba(w owner, Room room, int value)
  {
    a = room;
    b = value;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Intent> taskSource)
      throws RemoteException
  {
    // The arguments go in the order room then value, matching fields a and b.
    taskSource.a(client.a(a, b));
  }
}
