/*
 * Closes the given dialog on click unless click_moderator rejects the click, and plays no sound
 * itself.
 */
package com.telvero.android;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    private final NorbuFragment fragment;
    private final Dialog dialog;

    DismissClickListener(NorbuFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        if (!fragment.mCallback.click_moderator())
        {
            dialog.dismiss();
        }
    }
}
