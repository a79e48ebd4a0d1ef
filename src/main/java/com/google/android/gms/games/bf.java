/*
 * Task that calls client.b with the stored invitation id and 0, then completes the task with null
 * once that call returns.
 */
package com.google.android.gms.games;

final class bf
  extends com.google.android.gms.internal.e.i<Void>
{
  private final String a;
  
  bf(w owner, String invitationId)
  {
    super();
    a = invitationId;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Void> taskSource)
  {
    client.b(a, 0);
    taskSource.a(null);
  }
}
