/*
 * Passes the click straight to the callback's signOut, with no click_moderator check and no sound.
 */
package com.telvero.android;

import android.view.View;

final class SignOutClickListener implements View.OnClickListener
{
    private final OnlineFragment fragment;

    SignOutClickListener(OnlineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.mCallback.signOut();
    }
}
