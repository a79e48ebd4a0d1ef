package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.m;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.Task;

/** The saved-games client: open a snapshot, commit what was written to it, and the limits of the service. */
public class SnapshotsClient extends ek {
    SnapshotsClient(@NonNull Activity activity, @NonNull e.a options) {
        super(activity, options);
    }

    SnapshotsClient(@NonNull Context context, @NonNull e.a options) {
        super(context, options);
    }

    public Task<a<Snapshot>> open(@NonNull String name, boolean createIfNotFound) {
        return m.a(e.Snapshots.a(asGoogleApiClient(), name, createIfNotFound), new bt());
    }

    public Task<Void> commitAndClose(@NonNull Snapshot snapshot) {
        return doWrite(new CommitSnapshotTask(this, snapshot));
    }

    public Task<Integer> getMaxDataSize() {
        return doRead(new bs(this));
    }

    public Task<Intent> getSelectSnapshotIntent(@NonNull String title, boolean allowAddButton, boolean allowDelete,
            int maxSnapshots) {
        return doRead(new SelectSnapshotIntentTask(this, title, allowAddButton, allowDelete, maxSnapshots));
    }

    /** The opened data, or the conflict to resolve when the service holds two versions. */
    public static class a<T> {
        private final T data;
        private final b conflict;

        a(@Nullable T data, @Nullable b conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        @Nullable
        public T getData() {
            return data;
        }

        @Nullable
        public b getConflict() {
            return conflict;
        }
    }

    /** A conflict: the snapshot, the other version, and the contents to resolve it with. */
    public static class b {
        private final Snapshot snapshot;
        private final String conflictId;
        private final Snapshot conflictingSnapshot;
        private final SnapshotContents resolutionContents;

        b(Snapshot snapshot, String conflictId, Snapshot conflictingSnapshot, SnapshotContents resolutionContents) {
            this.snapshot = snapshot;
            this.conflictId = conflictId;
            this.conflictingSnapshot = conflictingSnapshot;
            this.resolutionContents = resolutionContents;
        }
    }

    /** The snapshot's contents could not be had; its metadata comes with the failure. */
    public static class SnapshotContentUnavailableApiException extends ApiException {
        private final SnapshotMetadata metadata;

        public SnapshotContentUnavailableApiException(@NonNull Status status, @NonNull SnapshotMetadata metadata) {
            super(status);
            this.metadata = metadata;
        }
    }
}
