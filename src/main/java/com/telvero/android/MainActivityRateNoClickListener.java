/*
 * Handles the rate dialog's refusal: it stores app_rate_block as true through the activity's set
 * helper, then dismisses the dialog it was built with.
 */
package com.telvero.android;

import android.app.AlertDialog;
import android.view.View;

/**
 * Rate dialog "no": never asks again and closes the dialog.
 */
public final class MainActivityRateNoClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public MainActivityRateNoClickListener(final MainActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // This is the same flag the yes button sets, so refusing ends the prompt just as rating
        // does.
        activity.set("app_rate_block", true);
        dialog.dismiss();
    }
}
