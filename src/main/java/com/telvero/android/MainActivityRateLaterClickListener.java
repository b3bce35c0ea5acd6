package com.telvero.android;

import android.app.AlertDialog;
import android.view.View;

/**
 * Rate dialog "later": closes the dialog; rate() may ask again after its waiting time.
 */
public final class MainActivityRateLaterClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public MainActivityRateLaterClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
