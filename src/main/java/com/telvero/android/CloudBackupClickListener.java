/*
 * Asks for confirmation before the cloud backup is overwritten, and on confirmation plays a click
 * and calls the callback's SAVE. When click_moderator rejects a click, no dialog opens.
 */
package com.telvero.android;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class CloudBackupClickListener implements View.OnClickListener
{
    private final OnlineFragment fragment;

    CloudBackupClickListener(OnlineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (!fragment.mCallback.click_moderator())
        {
            // Only a positive button is set, so closing the dialog any other way saves nothing.
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) ->
            {
                fragment.mCallback.play_click();
                fragment.mCallback.SAVE();
            };
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("Are you sure? ")
                    .setMessage("Your previous cloud backup will be lost.")
                    .setPositiveButton(R.string.yes_sure, dialogClickListener).show();
        }
    }
}
