/*
 * Task that gives a bp notifier to the listener holder kept by bn, then completes with null right
 * after handing it over.
 */
package com.google.android.gms.games;

final class bo
  extends com.google.android.gms.internal.e.i<Void>
{
  final bn a;
  
  bo(bn continuation)
  {
    super();
    a = continuation;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Void> taskSource)
  {
    a.a.notifyListener(new bp(this));
    taskSource.a(null);
  }
}
