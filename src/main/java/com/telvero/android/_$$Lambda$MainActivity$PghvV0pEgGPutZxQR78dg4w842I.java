package com.telvero.android;

import android.content.DialogInterface;

/**
 * Plays the click when the rate dialog closes.
 */
public final class _$$Lambda$MainActivity$PghvV0pEgGPutZxQR78dg4w842I implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public _$$Lambda$MainActivity$PghvV0pEgGPutZxQR78dg4w842I(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.play_click();
    }
}
