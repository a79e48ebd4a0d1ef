// Stand-in for Play Games' Snapshots API under its short name: opening runs on the connected games client, which
// answers from the snapshots the service keeps.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.internal.Answer;
import com.google.android.gms.games.internal.GamesCall;

public class c {
    public PendingResult<d> a(GoogleApiClient client, String uniqueName, boolean createIfNotFound) {
        return GamesCall.enqueue(client, games -> games.openSnapshot(uniqueName, createIfNotFound),
                status -> new Answer.SnapshotOpen(status, null));
    }

    /** The load-snapshots result. */
    public interface c_2 extends Releasable, Result {
        com.google.android.gms.common.data.a<SnapshotMetadata> a();
    }

    /** The open-snapshot result: the snapshot, or for a conflict its id, the other version and the contents. */
    public interface d extends Snapshots.OpenSnapshotResult {
        Snapshot a();

        String b();

        Snapshot c();

        SnapshotContents d();
    }
}
