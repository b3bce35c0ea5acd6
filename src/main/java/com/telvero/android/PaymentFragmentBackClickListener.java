package com.telvero.android;

import android.view.View;

/**
 * Goes back, then plays the click. Nothing happens when click_moderator() returns true.
 */
public final class PaymentFragmentBackClickListener implements View.OnClickListener { public final PaymentFragment fragment;
    public PaymentFragmentBackClickListener(PaymentFragment f) { fragment=f; }
    @Override public final void onClick(View view) { final PaymentFragment f=fragment;
        if (!f.mCallback.click_moderator()) {
            f.mCallback.onBackPressed();
            f.mCallback.play_click(); } }
}
