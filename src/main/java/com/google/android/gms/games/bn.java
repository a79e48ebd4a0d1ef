/*
 * Continuation that ignores the finished task and asks the owner, through doRead, to run a bo
 * task. The fields are package-visible so that bo and bp can read the holder, the room id and the
 * callback.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class bn
  implements com.google.android.gms.tasks.c
{
  final com.google.android.gms.games.multiplayer.realtime.d c;
  private final w d;
  final ListenerHolder a;
  final String b;
  
  bn(w owner, ListenerHolder holder, String roomId, com.google.android.gms.games.multiplayer.realtime.d callback)
  {
    d = owner;
    a = holder;
    b = roomId;
    c = callback;
  }
  
  @Override
  public final Object then(@NonNull com.google.android.gms.tasks.k task)
  {
    // The returned task is the one doRead creates, so the chain completes when bo finishes, not
    // when the earlier task did.
    return d.doRead(new bo(this));
  }
}
