/*
 * Passes an open-snapshot result through as the converted value; the cast only checks its type, so
 * null stays null and a result of another Result type throws ClassCastException.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.snapshot.Snapshots;

final class SnapshotContentResultConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(@Nullable Result result) {
      Snapshots.OpenSnapshotResult openResult = (Snapshots.OpenSnapshotResult)result;
      return openResult;
   }
}
