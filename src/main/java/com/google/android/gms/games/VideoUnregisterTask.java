package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.UnregisterListenerTask;
import com.google.android.gms.games.video.Videos;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Unregisters the capture overlay listener for key. The task always reports true once the client
 * call returns.
 */
final class VideoUnregisterTask extends UnregisterListenerTask<Videos.CaptureOverlayStateListener> {
   VideoUnregisterTask(VideoClient client, ListenerHolder.ListenerKey key) {
      super(key);
   }

   @Override
   protected final void unregister(GamesClientImpl gamesClient, TaskCompletionSource<Boolean> source) {
      gamesClient.unregisterVideoListener();
      source.setResult(Boolean.valueOf(true));
   }
}
