/*
 * Chooses the ApiException for a failed snapshot open. It returns a
 * SnapshotContentUnavailableApiException holding the frozen metadata only when the code is 26572
 * and the result has a snapshot with metadata; otherwise ApiExceptionUtil.fromStatus gives the
 * generic exception.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.games.internal.ApiExceptionFactory;
import com.google.android.gms.games.snapshot.Snapshots;

final class SnapshotExceptionConverter implements ApiExceptionFactory {
   @Override
   public final ApiException create(@NonNull Status status, @NonNull Object resultObject) {
      Snapshots.OpenSnapshotResult result = (Snapshots.OpenSnapshotResult)resultObject;
      // The checks short-circuit left to right, so getMetadata is reached only on a non-null
      // snapshot; code 26572 without a snapshot still falls back to the generic exception.
      if (status.getStatusCode() == 26572 && result.getSnapshot() != null && result.getSnapshot().getMetadata() != null) {
         return new SnapshotsClient.SnapshotContentUnavailableApiException(status, result.getSnapshot().getMetadata().freeze());
      } else {
         return ApiExceptionUtil.fromStatus(status);
      }
   }
}
