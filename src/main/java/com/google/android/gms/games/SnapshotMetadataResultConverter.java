/*
 * Turns a snapshot-commit result into the value of SnapshotMetadata.freeze(). It returns null when
 * the result is null or carries no metadata, so the caller never gets the metadata object exactly
 * as the result holds it.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

final class SnapshotMetadataResultConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(@Nullable Result result) {
      Snapshots.CommitSnapshotResult commitResult = (Snapshots.CommitSnapshotResult)result;
      if(commitResult != null) {
         SnapshotMetadata metadata = commitResult.getSnapshotMetadata();
         if(metadata != null) {
            return metadata.freeze();
         }
      }

      return null;
   }
}
