/*
 * Maps a snapshot result to a SnapshotsClient.a. The snapshot is taken from a().a() when a() is
 * non-null, and the status code then picks which form, if any, is returned.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.snapshot.Snapshot;

final class bt
  implements com.google.android.gms.common.internal.aa.a
{
  // Status 0 yields the snapshot; status 4004 yields the second form when all its parts are present.
  @Override
  public final Object a(@Nullable Result result)
  {
    com.google.android.gms.games.snapshot.c.d snapshotResult = (com.google.android.gms.games.snapshot.c.d)result;
    if (snapshotResult != null)
    {
      Snapshot snapshot;
      if (snapshotResult.a() != null) {
        snapshot = snapshotResult.a().a();
      } else {
        snapshot = null;
      }
      // With code 0 the snapshot is wrapped even when it is null, for example when a() returned
      // null.
      if (snapshotResult.getStatus().getStatusCode() == 0) {
        return new SnapshotsClient.a<>(snapshot, null);
      }
      if (snapshotResult.getStatus().getStatusCode() == 4004)
      {
        SnapshotsClient.b details;
        // All four parts must be non-null. The third argument is c().a() rather than c() itself.
        // For code 4004 with d() null, details stays null and the method returns null.
        if ((snapshot != null) && (snapshotResult.b() != null) && (snapshotResult.c() != null) && (snapshotResult.d() != null)) {
          details = new SnapshotsClient.b(snapshot, snapshotResult.b(), snapshotResult.c().a(), snapshotResult.d());
        } else {
          details = null;
        }
        if (details != null) {
          return new SnapshotsClient.a<>(null, details);
        }
      }
    }
    // Reached for a null result, for any other code such as 1, or for a 4004 result that is
    // missing a part.
    return null;
  }
}
