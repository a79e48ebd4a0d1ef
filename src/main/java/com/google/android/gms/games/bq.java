/*
 * Continuation that, once the earlier task finishes, asks the owner to unregister the listener by
 * the holder's key. It returns that unregistration task, so the chain ends with it; the finished
 * task itself is not read.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class bq
  implements com.google.android.gms.tasks.c
{
  private final w b;
  private final ListenerHolder a;
  
  bq(w owner, ListenerHolder holder)
  {
    b = owner;
    a = holder;
  }
  
  @Override
  public final Object then(@NonNull com.google.android.gms.tasks.k task)
  {
    return b.doUnregisterEventListener(a.getListenerKey());
  }
}
