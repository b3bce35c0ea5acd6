/*
 * Starts a purchase when billing is connected and plays a click after the request. Otherwise it
 * shows a notice whose single OK button only closes it.
 */
package com.telvero.android;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class PurchaseClickListener implements View.OnClickListener
{
    private final PaymentFragment fragment;

    PurchaseClickListener(PaymentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (fragment.mCallback.billing_connected())
        {
            fragment.mCallback.purchase();
            fragment.mCallback.play_click();
        }
        else
        {
            // The dialog is built from the callback's context, not from the fragment.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.mCallback.mContext());
            String alertMessage = "Failed to connect to the Play Store. Try again later.";
            alertDialogBuilder.setMessage(alertMessage).setNeutralButton(android.R.string.ok, null).show();
        }
    }
}
