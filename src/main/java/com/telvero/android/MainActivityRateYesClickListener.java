package com.telvero.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Rate dialog "yes": never asks again, closes the dialog and opens the store page.
 */
public final class MainActivityRateYesClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public MainActivityRateYesClickListener(final MainActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.set("app_rate_block", true);
        dialog.dismiss();
        // Tries the Play Store app first, then any app that can view the address.
        final String store_url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store_url))
                    .setPackage("com.android.vending"));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store_url)));
        }
    }
}
