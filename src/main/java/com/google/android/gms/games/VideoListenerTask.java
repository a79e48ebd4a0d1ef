/*
 * Registration task for a capture overlay state listener: the first holder goes to the w
 * superclass, and the second is kept and, when the task runs, passed to
 * gamesClient.registerVideoListener before a null result is set on source.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.games.internal.i;
import com.google.android.gms.games.video.Videos;
import com.google.android.gms.tasks.l;

final class VideoListenerTask extends com.google.android.gms.games.internal.w<Videos.CaptureOverlayStateListener> {
   private final ListenerHolder listener;

   VideoListenerTask(x client, ListenerHolder holder, ListenerHolder listener) {
      super(holder);
      this.listener = listener;
   }

   @Override
   protected final void a(i gamesClient, l<Void> source) {
      gamesClient.registerVideoListener(this.listener);
      source.setResult(null);
   }
}
