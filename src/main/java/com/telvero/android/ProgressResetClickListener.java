/*
 * Asks for confirmation before local game progress is reset. On confirmation it plays a click,
 * passes the callback's return_jsony value into json_destringify, then logs that value. The
 * warning names the device type, based on the isTablet resource.
 */
package com.telvero.android;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class ProgressResetClickListener implements View.OnClickListener
{
    private final OnlineFragment fragment;

    ProgressResetClickListener(OnlineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (!fragment.mCallback.click_moderator())
        {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) ->
                    {
                        fragment.mCallback.play_click();
                        // return_jsony is called twice, once for the reset and once for the log
                        // line, so both calls must give the same value for the log to match.
                        fragment.mCallback.json_destringify(fragment.mCallback.return_jsony());
                        Log.d("exp1", "onActivityCreated: " + fragment.mCallback.return_jsony());
                    };
            String note;
            // isTablet is a boolean resource, so its value follows the device's resource
            // qualifiers.
            if (fragment.getResources().getBoolean(R.bool.isTablet))
            {
                note = "Your game progress in this tablet will be lost.";
            }
            else
            {
                note = "Your game progress in this phone will be lost.";
            }
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("Are you sure? ")
                    .setMessage(note)
                    .setPositiveButton(R.string.yes_sure, dialogClickListener).show();
        }
    }
}
