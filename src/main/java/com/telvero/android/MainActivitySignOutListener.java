/*
 * Runs when the sign-out task completes and marks the activity disconnected. onComplete fires on
 * both success and failure, so either outcome ends signed out.
 */
package com.telvero.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Sign-out: marks the player signed out.
 */
public final class MainActivitySignOutListener implements OnCompleteListener<Void> {
    public final MainActivity activity;

    public MainActivitySignOutListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        activity.onDisconnected();
    }
}
