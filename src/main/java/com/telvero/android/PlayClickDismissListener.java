/*
 * Plays the click sound whenever the attached dialog is dismissed, for any reason, with no
 * click_moderator check.
 */
package com.telvero.android;

import android.content.DialogInterface;

final class PlayClickDismissListener implements DialogInterface.OnDismissListener
{
    private final NorbuFragment fragment;

    PlayClickDismissListener(NorbuFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        fragment.mCallback.play_click();
    }
}
