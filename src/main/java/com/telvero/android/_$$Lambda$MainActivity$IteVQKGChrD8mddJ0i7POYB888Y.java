package com.telvero.android;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * SAVE: logs a failure to open the saved game.
 */
public final class _$$Lambda$MainActivity$IteVQKGChrD8mddJ0i7POYB888Y implements OnFailureListener {
    public static final _$$Lambda$MainActivity$IteVQKGChrD8mddJ0i7POYB888Y INSTANCE = new _$$Lambda$MainActivity$IteVQKGChrD8mddJ0i7POYB888Y();

    private _$$Lambda$MainActivity$IteVQKGChrD8mddJ0i7POYB888Y() {
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("STARS", "Error while opening snapshot to save: " + e.getMessage(), e);
    }
}
