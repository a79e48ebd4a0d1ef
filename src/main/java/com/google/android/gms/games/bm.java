/*
 * Unregistration task for the given listener key. Like bk, its a completes the task with true and
 * makes no call on the client.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class bm
  extends com.google.android.gms.games.internal.x<com.google.android.gms.games.multiplayer.realtime.o>
{
  bm(w owner, ListenerHolder.ListenerKey key)
  {
    super(key);
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Boolean> taskSource)
  {
    taskSource.a(Boolean.valueOf(true));
  }
}
