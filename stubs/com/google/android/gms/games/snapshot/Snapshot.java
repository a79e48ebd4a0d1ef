// Stand-in for Play Games' Snapshot: an open saved game, its metadata and its contents.
package com.google.android.gms.games.snapshot;

public final class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    public Snapshot(String uniqueName, byte[] data) {
        this.metadata = new SnapshotMetadata(uniqueName);
        this.contents = new SnapshotContents(data);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    /** The frozen snapshot: it holds no buffer, so it is itself. */
    public Snapshot a() {
        return this;
    }
}
