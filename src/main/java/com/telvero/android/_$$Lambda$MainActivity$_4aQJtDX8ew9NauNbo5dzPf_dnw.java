package com.telvero.android;

import android.util.Log;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * SAVE: logs whether the write was handed to the saved game.
 */
public final class _$$Lambda$MainActivity$_4aQJtDX8ew9NauNbo5dzPf_dnw implements OnCompleteListener<Task<SnapshotMetadata>> {
    public static final _$$Lambda$MainActivity$_4aQJtDX8ew9NauNbo5dzPf_dnw INSTANCE = new _$$Lambda$MainActivity$_4aQJtDX8ew9NauNbo5dzPf_dnw();

    private _$$Lambda$MainActivity$_4aQJtDX8ew9NauNbo5dzPf_dnw() {
    }

    @Override
    public final void onComplete(Task<Task<SnapshotMetadata>> task) {
        Log.d("STARS", "SAVE finished, successful: " + task.isSuccessful());
    }
}
