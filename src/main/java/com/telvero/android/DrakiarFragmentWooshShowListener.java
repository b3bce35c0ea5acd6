/*
 * Show handler that plays the woosh sound through the held fragment's callback each time the
 * dialog it is attached to is shown.
 */
package com.telvero.android;

import android.content.DialogInterface;

public final class DrakiarFragmentWooshShowListener implements
        DialogInterface.OnShowListener {
    public final DrakiarFragment fragment;

    public DrakiarFragmentWooshShowListener(
            final DrakiarFragment drakiarFragment) {
        this.fragment = drakiarFragment;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        this.fragment.mCallback.play_woosh();
    }
}
