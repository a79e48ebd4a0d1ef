// Stand-in for Play Games' Snapshots API result types under their readable names.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.Result;

public interface Snapshots {
    interface OpenSnapshotResult extends Result {
        Snapshot getSnapshot();
    }

    interface CommitSnapshotResult extends Result {
        SnapshotMetadata getSnapshotMetadata();
    }

    interface DeleteSnapshotResult extends Result {
        String getSnapshotId();
    }
}
