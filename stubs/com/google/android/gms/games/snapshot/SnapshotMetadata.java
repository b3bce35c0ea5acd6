// Stand-in for Google Play Games' SnapshotMetadata: the last commit time in milliseconds, 0 for
// a saved game never committed.
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
    long getLastModifiedTimestamp();
}
