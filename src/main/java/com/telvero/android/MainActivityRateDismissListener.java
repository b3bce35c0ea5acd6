/*
 * Plays the activity's click sound whenever the rate dialog is dismissed, whichever way it was
 * closed.
 */
package com.telvero.android;

import android.content.DialogInterface;

/**
 * Plays the click when the rate dialog closes.
 */
public final class MainActivityRateDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MainActivityRateDismissListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.play_click();
    }
}
