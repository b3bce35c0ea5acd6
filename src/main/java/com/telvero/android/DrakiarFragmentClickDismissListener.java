/*
 * Dismiss handler that only plays the click sound through the held fragment's callback, whichever
 * dialog it is attached to and however it closes.
 */
package com.telvero.android;

import android.content.DialogInterface;

public final class DrakiarFragmentClickDismissListener implements
        DialogInterface.OnDismissListener {
    public final DrakiarFragment fragment;

    public DrakiarFragmentClickDismissListener(DrakiarFragment drakiarFragment) {
        this.fragment = drakiarFragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        this.fragment.mCallback.play_click();
    }
}
