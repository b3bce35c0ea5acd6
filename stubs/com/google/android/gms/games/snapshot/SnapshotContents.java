// Stand-in for Google Play Games' SnapshotContents: a saved game's bytes; writeBytes replaces
// them until commitAndClose stores them.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public interface SnapshotContents {
    byte[] readFully() throws IOException;

    boolean writeBytes(byte[] content);
}
