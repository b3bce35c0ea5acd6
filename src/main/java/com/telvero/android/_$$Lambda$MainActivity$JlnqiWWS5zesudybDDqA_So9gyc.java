package com.telvero.android;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * LOAD: logs a failure to open the saved game.
 */
public final class _$$Lambda$MainActivity$JlnqiWWS5zesudybDDqA_So9gyc implements OnFailureListener {
    public static final _$$Lambda$MainActivity$JlnqiWWS5zesudybDDqA_So9gyc INSTANCE = new _$$Lambda$MainActivity$JlnqiWWS5zesudybDDqA_So9gyc();

    private _$$Lambda$MainActivity$JlnqiWWS5zesudybDDqA_So9gyc() {
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("STARS", "Error while opening snapshot to load: " + e.getMessage(), e);
    }
}
