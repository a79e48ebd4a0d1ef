/*
 * Presents the rows of a DataHolder as Game objects: get delegates to getGame, which wraps the
 * holder and the requested position in a new GameRef on every call.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

public final class GameBuffer extends AbstractDataBuffer {
   public GameBuffer(DataHolder holder) {
      super(holder);
   }

   public final Game getGame(int position) {
      return new GameRef(this.mDataHolder, position);
   }

   @Override
   public final Object get(int position) {
      return this.getGame(position);
   }
}
