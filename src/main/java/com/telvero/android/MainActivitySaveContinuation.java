package com.telvero.android;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * SAVE: closes the saving dialog and writes the stored values, as json_stringify gives them, into
 * the opened saved game.
 */
public final class MainActivitySaveContinuation implements Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<SnapshotMetadata>> {
    public final MainActivity activity;

    public MainActivitySaveContinuation(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Task<SnapshotMetadata> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
        // The dialog closes first, so it also closes when the open failed and getResult throws.
        activity.close_dialog();
        final Snapshot snapshot = task.getResult().getData();
        return activity.writeSnapshot(snapshot, activity.json_stringify().getBytes(), "Game progress");
    }
}
