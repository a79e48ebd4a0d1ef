/*
 * Registration task. The first holder goes to the superclass; the second holder and the callback
 * are kept and passed to client.a when the task runs.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class bj
  extends com.google.android.gms.games.internal.w<com.google.android.gms.games.multiplayer.realtime.o>
{
  private final com.google.android.gms.games.multiplayer.realtime.d b;
  private final ListenerHolder a;
  
  bj(w owner, ListenerHolder holder, ListenerHolder listenerHolder, com.google.android.gms.games.multiplayer.realtime.d callback)
  {
    super(holder);
    a = listenerHolder;
    b = callback;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Void> taskSource)
  {
    // The same listenerHolder fills the first three argument places, so one holder serves in all
    // three listener positions. The task completes with null right after the call returns.
    client.a(a, a, a, b);
    taskSource.a(null);
  }
}
