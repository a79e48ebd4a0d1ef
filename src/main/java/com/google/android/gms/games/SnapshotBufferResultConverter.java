/*
 * Reads a delete-snapshot result and returns its snapshot id as the converted value; a null result
 * gives null instead of a NullPointerException.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.snapshot.Snapshots;

final class SnapshotBufferResultConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(@Nullable Result result) {
      Snapshots.DeleteSnapshotResult deleteResult = (Snapshots.DeleteSnapshotResult)result;
      return deleteResult == null?null:deleteResult.getSnapshotId();
   }
}
