// Stand-in for Google Play Games' Snapshot: one saved game (see SnapshotsClient).
package com.google.android.gms.games.snapshot;

public interface Snapshot {
    SnapshotContents getSnapshotContents();

    SnapshotMetadata getMetadata();
}
