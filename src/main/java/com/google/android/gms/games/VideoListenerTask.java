package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.RegisterListenerTask;
import com.google.android.gms.games.video.Videos;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Registers the capture overlay state listener; the holder goes to the base class and listener to
 * the client. The task completes with null after registration.
 */
final class VideoListenerTask extends RegisterListenerTask<Videos.CaptureOverlayStateListener> {
   private final ListenerHolder listener;

   VideoListenerTask(VideoClient client, ListenerHolder holder, ListenerHolder listener) {
      super(holder);
      this.listener = listener;
   }

   @Override
   protected final void register(GamesClientImpl gamesClient, TaskCompletionSource<Void> source) {
      gamesClient.registerVideoListener(this.listener);
      source.setResult((Void)null);
   }
}
