/*
 * Plays the achievement sound through the payment fragment's callback each time the key dialog it
 * is attached to becomes visible.
 */
package com.telvero.android;

import android.content.DialogInterface;

public final class PaymentFragmentShowListener implements DialogInterface.OnShowListener { public final PaymentFragment fragment;
    public PaymentFragmentShowListener(PaymentFragment f) { fragment=f; }
    @Override public final void onShow(DialogInterface dialog_interface) { fragment.mCallback.play_achievement(); }
}
