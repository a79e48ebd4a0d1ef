/*
 * Wraps one snapshot commit as a task: the snapshot is fixed at construction, and running the task
 * hands it to gamesClient.commitSnapshot and then sets a null result on source.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.l;

final class CommitSnapshotTask extends com.google.android.gms.internal.e.i<Void> {
   private final Snapshot snapshot;

   CommitSnapshotTask(SnapshotsClient client, Snapshot snapshot) {
      this.snapshot = snapshot;
   }

   @Override
   protected final void a(i gamesClient, l<Void> source) {
      gamesClient.commitSnapshot(this.snapshot);
      // Reached only after commitSnapshot returns, so an exception from the commit leaves source
      // without a result.
      source.setResult(null);
   }
}
