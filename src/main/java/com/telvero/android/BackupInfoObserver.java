/*
 * Shows the time of the last online backup in a text view and shows or hides the load button to
 * match. The observed value is a time in epoch milliseconds, and zero means no backup exists.
 */
package com.telvero.android;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

final class BackupInfoObserver implements Observer
{
    private final TextView backupInfoText;
    private final TextView loadButton;
    private final OnlineFragment fragment;

    BackupInfoObserver(OnlineFragment fragment, TextView backupInfoText, TextView loadButton)
    {
        this.fragment = fragment;
        this.backupInfoText = backupInfoText;
        this.loadButton = loadButton;
    }

    @Override
    public final void onChanged(Object o)
    {
        // Time in epoch milliseconds. 0 means no backup and hides loadButton; a null value throws
        // on unboxing.
        Long backupTime = (Long) o;
        PrettyTime prettyTime = new PrettyTime(Locale.ENGLISH);
        // The relative phrase is built before the zero check, so for 0 it describes the epoch and
        // then goes unused.
        String ago = prettyTime.format(new Date(backupTime));
        String auth_info;
        if (backupTime == 0L)
        {
            auth_info = "You don't have an online saved backup.";
            backupInfoText.setText(auth_info);
            loadButton.setVisibility(View.GONE);
        }
        else
        {
            // Fills the online_info_signed string with the relative time, e.g. a backup made an
            // hour ago gives "1 hour ago".
            auth_info = fragment.getString(R.string.online_info_signed, ago);
            backupInfoText.setText(auth_info);
            loadButton.setVisibility(View.VISIBLE);
        }
    }
}
