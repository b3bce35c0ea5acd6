package com.telvero.android;

import android.content.DialogInterface;

/**
 * Plays the achievement sound when the key-bought dialog is shown.
 */
public final class _$$Lambda$MainActivity$RjlPygzdfHFNBwAi4HK0vQC1DQ4 implements DialogInterface.OnShowListener {
    public final MainActivity activity;

    public _$$Lambda$MainActivity$RjlPygzdfHFNBwAi4HK0vQC1DQ4(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        activity.play_achievement();
    }
}
