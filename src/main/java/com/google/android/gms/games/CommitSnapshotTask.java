package com.google.android.gms.games;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.TaskCompletionSource;

final class CommitSnapshotTask extends com.google.android.gms.internal.games.GamesTaskCall<Void> {
   private final Snapshot snapshot;

   CommitSnapshotTask(SnapshotsClient client, Snapshot snapshot) {
      this.snapshot = snapshot;
   }

   @Override
   protected final void runCall(GamesClientImpl gamesClient, TaskCompletionSource<Void> source) {
      gamesClient.commitSnapshot(this.snapshot);
      source.setResult((Void)null);
   }
}
