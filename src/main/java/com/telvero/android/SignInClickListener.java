/*
 * Passes the click straight to the callback's signIn, with no click_moderator check and no sound.
 */
package com.telvero.android;

import android.view.View;

final class SignInClickListener implements View.OnClickListener
{
    private final OnlineFragment fragment;

    SignInClickListener(OnlineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.mCallback.signIn();
    }
}
