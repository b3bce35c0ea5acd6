package com.telvero.android;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * LOAD: reads the opened saved game into jsony and its last-modified time into metadata, and
 * passes the bytes on.
 */
public final class MainActivityLoadContinuation implements Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]> {
    public final MainActivity activity;

    public MainActivityLoadContinuation(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
        // getResult throws when the open failed, which fails this step too.
        final Snapshot snapshot = task.getResult().getData();
        final byte[] data = snapshot.getSnapshotContents().readFully();
        activity.set_jsony(new String(data));
        activity.set_metadata(snapshot.getMetadata().getLastModifiedTimestamp());
        return data;
    }
}
