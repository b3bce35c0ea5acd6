// Stand-in for Google Play Games' SnapshotsClient: saved games kept by name in the app's files
// folder (files/snapshots/NAME: the commit time as a long, then the bytes). open() gives the
// stored bytes and commit time, or, with createIfNotFound, an empty snapshot whose
// last-modified time is 0; commitAndClose() stores the bytes with the current time. Failures
// are ApiExceptions carrying a GamesClientStatusCodes code. The tasks are already finished.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    private final File folder;

    SnapshotsClient(Context context) {
        folder = new File(context.getFilesDir(), "snapshots");
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        File file = new File(folder, name);
        if (!file.exists()) {
            return createIfNotFound
                    ? Tasks.forResult(new DataOrConflict<Snapshot>(new Stored(name, new byte[0], 0L)))
                    : Tasks.forException(failure(GamesClientStatusCodes.SNAPSHOT_NOT_FOUND));
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long committed = in.readLong();
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return Tasks.forResult(new DataOrConflict<Snapshot>(new Stored(name, data, committed)));
        } catch (IOException e) {
            return Tasks.forException(failure(GamesClientStatusCodes.SNAPSHOT_CONTENTS_UNAVAILABLE));
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        Stored stored = (Stored) snapshot;
        long committed = System.currentTimeMillis();
        folder.mkdirs();
        File file = new File(folder, stored.name);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(committed);
            out.write(stored.data);
        } catch (IOException e) {
            return Tasks.forException(failure(GamesClientStatusCodes.SNAPSHOT_FOLDER_UNAVAILABLE));
        }
        return Tasks.forResult(new Stored(stored.name, stored.data, committed));
    }

    private static ApiException failure(int code) {
        return new ApiException(new Status(code));
    }

    /** The opened snapshot; there are no conflicts with one local copy. */
    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    /** One saved game: its own contents and metadata. */
    private static final class Stored implements Snapshot, SnapshotContents, SnapshotMetadata {
        final String name;
        byte[] data;
        final long committed;

        Stored(String name, byte[] data, long committed) {
            this.name = name;
            this.data = data;
            this.committed = committed;
        }

        @Override
        public SnapshotContents getSnapshotContents() {
            return this;
        }

        @Override
        public SnapshotMetadata getMetadata() {
            return this;
        }

        @Override
        public byte[] readFully() {
            return data.clone();
        }

        @Override
        public boolean writeBytes(byte[] content) {
            data = content.clone();
            return true;
        }

        @Override
        public long getLastModifiedTimestamp() {
            return committed;
        }
    }
}
