/*
 * Final step of the SAVE chain: logs under STARS whether the continuation succeeded. The task's
 * result is itself the write task, so success here means the write was started, not that it
 * completed.
 */
package com.telvero.android;

import android.util.Log;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * SAVE: logs whether the write was handed to the saved game.
 */
public final class MainActivitySaveCompleteListener implements OnCompleteListener<Task<SnapshotMetadata>> {
    public static final MainActivitySaveCompleteListener INSTANCE = new MainActivitySaveCompleteListener();

    private MainActivitySaveCompleteListener() {
    }

    @Override
    public final void onComplete(Task<Task<SnapshotMetadata>> task) {
        Log.d("STARS", "SAVE finished, successful: " + task.isSuccessful());
    }
}
