/*
 * Task that, when run, fetches the video inbox Intent from gamesClient and sets it unchanged as
 * the result on source; a RemoteException propagates out of a.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class InboxIntentTask extends com.google.android.gms.internal.e.i<Intent> {
   InboxIntentTask(x client) {
   }

   @Override
   protected final void a(i gamesClient, l<Intent> source) throws RemoteException {
      source.setResult(gamesClient.getVideoInboxIntent());
   }
}
