/*
 * Holds the options for a snapshot-selection screen and, when run, asks gamesClient for the
 * matching Intent and sets it as the result on source. The four values are fixed at construction
 * and passed in the order title, allowCreate, allowDelete, maxSnapshots; the client argument is
 * not kept.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class SelectSnapshotIntentTask extends com.google.android.gms.internal.e.i<Intent> {
   private final boolean allowCreate;
   private final boolean allowDelete;
   /**
    * Passed through unchanged; no bound is applied to it here.
    */
   private final int maxSnapshots;
   private final String title;

   SelectSnapshotIntentTask(SnapshotsClient client, String title, boolean allowCreate, boolean allowDelete, int maxSnapshots) {
      this.title = title;
      this.allowCreate = allowCreate;
      this.allowDelete = allowDelete;
      this.maxSnapshots = maxSnapshots;
   }

   @Override
   protected final void a(i gamesClient, l<Intent> source) throws RemoteException {
      source.setResult(gamesClient.getSelectSnapshotIntent(this.title, this.allowCreate, this.allowDelete, this.maxSnapshots));
   }
}
