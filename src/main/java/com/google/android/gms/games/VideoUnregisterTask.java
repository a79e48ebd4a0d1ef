/*
 * Unregistration task for a capture overlay state listener: the key goes to the x superclass, and
 * running the task calls gamesClient.unregisterVideoListener, then sets true on source once that
 * call returns.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.games.internal.i;
import com.google.android.gms.games.video.Videos;
import com.google.android.gms.tasks.l;

final class VideoUnregisterTask extends com.google.android.gms.games.internal.x<Videos.CaptureOverlayStateListener> {
   VideoUnregisterTask(x client, ListenerHolder.ListenerKey key) {
      super(key);
   }

   @Override
   protected final void a(i gamesClient, l<Boolean> source) {
      gamesClient.unregisterVideoListener();
      source.setResult(Boolean.valueOf(true));
   }
}
