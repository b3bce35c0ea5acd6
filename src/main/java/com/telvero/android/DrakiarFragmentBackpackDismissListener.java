/*
 * Dismiss handler for the backpack dialog that plays the backpack-down sound through the
 * fragment's callback, pairing the backpack-up sound played on opening.
 */
package com.telvero.android;

import android.content.DialogInterface;

public final class DrakiarFragmentBackpackDismissListener implements
        DialogInterface.OnDismissListener {
    public final DrakiarFragment fragment;

    public DrakiarFragmentBackpackDismissListener(final DrakiarFragment drakiarFragment) {
        this.fragment = drakiarFragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        this.fragment.mCallback.play_backpack_down();
    }
}
