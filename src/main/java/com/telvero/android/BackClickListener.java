/*
 * Acts like the system back key, with a click sound first, except when click_moderator returns
 * true, in which case the click does nothing.
 */
package com.telvero.android;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    private final OnlineFragment fragment;

    BackClickListener(OnlineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (!fragment.mCallback.click_moderator())
        {
            fragment.mCallback.play_click();
            fragment.getActivity().onBackPressed();
        }
    }
}
