package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.games.GamesTaskCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Resolves with the video inbox intent from the client. A RemoteException is thrown out of
 * runCall.
 */
final class InboxIntentTask extends GamesTaskCall<Intent> {
   InboxIntentTask(VideoClient client) {
   }

   @Override
   protected final void runCall(GamesClientImpl gamesClient, TaskCompletionSource<Intent> source) throws RemoteException {
      source.setResult(gamesClient.getVideoInboxIntent());
   }
}
