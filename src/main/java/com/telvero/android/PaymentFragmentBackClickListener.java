/*
 * Handles the payment screen's back button by passing it to the callback's onBackPressed.
 */
package com.telvero.android;

import android.view.View;

public final class PaymentFragmentBackClickListener implements View.OnClickListener { public final PaymentFragment fragment;
    public PaymentFragmentBackClickListener(PaymentFragment f) { fragment=f; }
    @Override public final void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) {
            fragment.mCallback.onBackPressed();
            // The sound plays only after onBackPressed has returned, and only when click_moderator
            // allowed the click.
            fragment.mCallback.play_click(); } }
}
