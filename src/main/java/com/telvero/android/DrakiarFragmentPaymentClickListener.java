/*
 * Handles the move button of the victory dialog. Unless click_moderator returns true, it checks
 * the "key_bought" and "key_earned" flags. Either flag sets "chapter_number" to 2, replaces the
 * screen with NorbuFragment and plays the woo sound. With neither flag, it adds PaymentFragment on
 * the back stack. Both paths dismiss the dialog if it is still showing.
 */
package com.telvero.android;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class DrakiarFragmentPaymentClickListener implements
        View.OnClickListener {
    public final Dialog dialog;
    public final DrakiarFragment fragment;

    public DrakiarFragmentPaymentClickListener(final DrakiarFragment drakiarFragment, final Dialog dialog) {
        this.fragment = drakiarFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final DrakiarFragment drakiarFragment = this.fragment;
        final Dialog dialog = this.dialog;
        if (!drakiarFragment.mCallback.click_moderator()) {
            if (drakiarFragment.mCallback.get("key_bought", false) || drakiarFragment.mCallback.get("key_earned", false)) {
                drakiarFragment.mCallback.set("chapter_number", 2);
                final FragmentManager manager = drakiarFragment.getParentFragmentManager();
                final FragmentTransaction transaction = manager.beginTransaction();
                // replace clears the fragments in R.id.container and adds no back-stack entry, so
                // Back cannot return to this chapter.
                transaction.replace(R.id.container, new NorbuFragment(), "NorbuFragment");
                transaction.commit();
                // executePendingTransactions runs the commit at once, so the new fragment is in
                // place before the sound plays and the dialog closes.
                manager.executePendingTransactions();
                drakiarFragment.mCallback.play_woo();
                // The null and isShowing checks let this run with no dialog, or with one that is
                // already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                final FragmentManager manager = drakiarFragment.getParentFragmentManager();
                final FragmentTransaction transaction = manager.beginTransaction();
                // Unlike the chapter change, this adds the payment screen on top with a back-stack
                // entry, so Back returns to the Drakiar screen.
                transaction.add(R.id.container, new PaymentFragment(), "PaymentFragment");
                transaction.addToBackStack(null);
                transaction.commit();
                manager.executePendingTransactions();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
