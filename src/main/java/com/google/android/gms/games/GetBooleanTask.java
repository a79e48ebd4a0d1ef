package com.google.android.gms.games;

import android.os.RemoteException;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.games.GamesTaskCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Resolves with whether the client reports video capture as supported. A RemoteException is thrown
 * out of runCall.
 */
final class GetBooleanTask extends GamesTaskCall<Boolean> {
   GetBooleanTask(VideoClient client) {
   }

   @Override
   protected final void runCall(GamesClientImpl gamesClient, TaskCompletionSource<Boolean> source) throws RemoteException {
      source.setResult(Boolean.valueOf(gamesClient.isVideoCaptureSupported()));
   }
}
