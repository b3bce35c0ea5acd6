package com.telvero.android;

import android.app.AlertDialog;
import android.view.View;

/**
 * Rate dialog "later": closes the dialog; rate() may ask again after its waiting time.
 */
public final class _$$Lambda$MainActivity$0jhBky6ZfYcbjXUnX9B7QPfshR8 implements View.OnClickListener {
    public final AlertDialog dialog;

    public _$$Lambda$MainActivity$0jhBky6ZfYcbjXUnX9B7QPfshR8(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
