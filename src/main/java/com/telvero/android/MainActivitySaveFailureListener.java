/*
 * Failure step of the SAVE chain: logs the exception and its message under the STARS tag. It holds
 * no state, so the single INSTANCE can be shared.
 */
package com.telvero.android;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * SAVE: logs a failure to open the saved game.
 */
public final class MainActivitySaveFailureListener implements OnFailureListener {
    public static final MainActivitySaveFailureListener INSTANCE = new MainActivitySaveFailureListener();

    private MainActivitySaveFailureListener() {
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("STARS", "Error while opening snapshot to save: " + e.getMessage(), e);
    }
}
