/*
 * Plays the woosh sound through the fragment's callback each time the attached dialog is shown.
 */
package com.telvero.android;

import android.content.DialogInterface;

final class WooshShowListener implements DialogInterface.OnShowListener {
    private final NorbuFragment fragment;

    WooshShowListener(NorbuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        fragment.mCallback.play_woosh();
    }
}
