/*
 * Task that keeps two ints and a flag and completes the task source with the Intent from client.c.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

final class bi
  extends com.google.android.gms.internal.e.i<Intent>
{
  private final boolean c;
  private final int b;
  private final int a;
  
  bi(w owner, int first, int second, boolean flag)
  {
    super();
    a = first;
    b = second;
    c = flag;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Intent> taskSource)
      throws RemoteException
  {
    // The arguments follow constructor order: first (field a), second (field b), then the flag
    // (field c), even though the fields are declared in reverse.
    taskSource.a(client.c(a, b, c));
  }
}
