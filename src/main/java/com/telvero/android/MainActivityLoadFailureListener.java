/*
 * Failure step of the LOAD chain: logs the exception and its message under the STARS tag. It holds
 * no state, so the single INSTANCE can be shared.
 */
package com.telvero.android;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * LOAD: logs a failure to open the saved game.
 */
public final class MainActivityLoadFailureListener implements OnFailureListener {
    public static final MainActivityLoadFailureListener INSTANCE = new MainActivityLoadFailureListener();

    private MainActivityLoadFailureListener() {
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("STARS", "Error while opening snapshot to load: " + e.getMessage(), e);
    }
}
