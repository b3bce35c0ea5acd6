package com.telvero.android;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

final class BackupInfoObserver implements Observer
{
    private final TextView textView;
    private final TextView textView1;
    private final OnlineFragment fragment;

    BackupInfoObserver(OnlineFragment fragment, TextView textView, TextView textView1)
    {
        this.fragment = fragment;
        this.textView = textView;
        this.textView1 = textView1;
    }

    @Override
    public final void onChanged(Object o)
    {
        // Time in epoch milliseconds. 0 means no backup and hides textView1; a null value throws
        // on unboxing.
        Long l = (Long) o;
        PrettyTime p = new PrettyTime(Locale.ENGLISH);
        // ago is formatted even for 0 but is only shown in the non-zero branch.
        String ago = p.format(new Date(l));
        String auth_info;
        if (l == 0L)
        {
            auth_info = "You don't have an online saved backup.";
            textView.setText(auth_info);
            textView1.setVisibility(View.GONE);
        }
        else
        {
            auth_info = fragment.getString(R.string.online_info_signed, ago);
            textView.setText(auth_info);
            textView1.setVisibility(View.VISIBLE);
        }
    }
}
