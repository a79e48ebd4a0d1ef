/*
 * Task whose a does not complete the task itself. It hands a bh that wraps the task source,
 * together with the id, to the service from client.l(). bh.d completes the task when it is called.
 */
package com.google.android.gms.games;

final class bg
  extends com.google.android.gms.internal.e.i<String>
{
  private final String a;
  
  bg(w owner, String invitationId)
  {
    super();
    a = invitationId;
  }
  
  @Override
  protected final void a(com.google.android.gms.games.internal.i client, com.google.android.gms.tasks.l<String> taskSource)
  {
    bh callback = new bh(this, taskSource);
    ((com.google.android.gms.games.internal.ac)client.l()).a(callback, a);
  }
}
