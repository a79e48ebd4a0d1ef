package com.google.android.gms.games;

import android.os.RemoteException;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Resolves with the snapshot count the client reports. A RemoteException from the client is thrown
 * out of runCall.
 */
final class GetSnapshotsCountTask extends com.google.android.gms.internal.games.GamesTaskCall<Integer> {
   GetSnapshotsCountTask(SnapshotsClient client) {
   }

   @Override
   protected final void runCall(GamesClientImpl gamesClient, TaskCompletionSource<Integer> source) throws RemoteException {
      source.setResult(Integer.valueOf(gamesClient.getSnapshotsCount()));
   }
}
