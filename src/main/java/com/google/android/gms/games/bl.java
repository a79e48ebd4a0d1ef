/*
 * Same as bj, except that client.c receives the second holder three times plus the callback. The
 * first holder goes only to the superclass.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class bl
  extends com.google.android.gms.games.internal.w<com.google.android.gms.games.multiplayer.realtime.o>
{
  private final com.google.android.gms.games.multiplayer.realtime.d b;
  private final ListenerHolder a;
  
  bl(w owner, ListenerHolder holder, ListenerHolder listenerHolder, com.google.android.gms.games.multiplayer.realtime.d callback)
  {
    super(holder);
    a = listenerHolder;
    b = callback;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Void> taskSource)
  {
    // The task completes with null as soon as client.c returns, whatever the client does with the
    // holders.
    client.c(a, a, a, b);
    taskSource.a(null);
  }
}
