/*
 * Notifier that reports code 0 with bn's room id. It goes to the held listener when that listener
 * can be reached, and otherwise to the listener from the callback's c().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class bp
  implements ListenerHolder.Notifier
{
  private final bo a;
  
  bp(bo task)
  {
    a = task;
  }
  
  @Override
  public final void notifyListener(Object listener)
  {
    ((com.google.android.gms.games.multiplayer.realtime.o)listener).a(0, a.a.b);
  }
  
  @Override
  public final void onNotifyListenerFailed()
  {
    a.a.c.c().a(0, a.a.b);
  }
}
