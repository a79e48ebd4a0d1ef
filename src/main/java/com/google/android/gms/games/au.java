/*
 * Task that keeps one Player and, when run, completes the task source with the Intent the client
 * returns for it.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

final class au
  extends com.google.android.gms.internal.e.i<Intent>
{
  private final Player a;
  
  au(u owner, Player player)
  {
    a = player;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Intent> taskSource)
      throws RemoteException
  {
    // The client receives a new PlayerEntity constructed from the stored player, not the stored
    // player object itself.
    taskSource.a(client.a(new PlayerEntity(a)));
  }
}
