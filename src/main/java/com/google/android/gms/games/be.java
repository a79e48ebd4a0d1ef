/*
 * Task that calls client.d with the stored invitation id and 0, then completes the task with null.
 * Nothing the call returns is examined.
 */
package com.google.android.gms.games;

final class be
  extends com.google.android.gms.internal.e.i<Void>
{
  private final String a;
  
  be(w owner, String invitationId)
  {
    super();
    a = invitationId;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<Void> taskSource)
  {
    client.d(a, 0);
    taskSource.a(null);
  }
}
