// Stand-in for Play Games' SnapshotMetadata: a snapshot's unique name.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadata {
    private final String uniqueName;

    SnapshotMetadata(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    /** The metadata never changes, so it is its own frozen copy. */
    public SnapshotMetadata freeze() {
        return this;
    }

    public String getUniqueName() {
        return uniqueName;
    }
}
