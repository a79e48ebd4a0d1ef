/*
 * Task whose a completes the task source with the Intent from client.G(). It takes no input beyond
 * the client.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

final class av
  extends com.google.android.gms.internal.e.i<Intent>
{
  av(u owner) {}
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Intent> taskSource)
      throws RemoteException
  {
    taskSource.a(client.G());
  }
}
