/*
 * Callback that completes a bg task. d converts statusCode through i.c and then i.a, and
 * TaskUtil.setResultOrApiException uses that to either set result on the stored task source or
 * fail it.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.TaskUtil;

final class bh
  extends com.google.android.gms.games.internal.a
{
  private final com.google.android.gms.tasks.l a;
  
  bh(bg task, com.google.android.gms.tasks.l taskSource)
  {
    super();
    a = taskSource;
  }
  
  @Override
  public final void d(int statusCode, String result)
  {
    TaskUtil.setResultOrApiException(i.a(i.c(statusCode)), result, a);
  }
}
