/*
 * Asks for a rating only while the "c2_dead" flag is false (false also when it is unset), then
 * always runs button_action(1).
 */
package com.telvero.android;

import android.view.View;

final class RateClickListener implements View.OnClickListener
{
    private final NorbuFragment fragment;

    RateClickListener(NorbuFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (!fragment.mCallback.get("c2_dead", false))
        {
            fragment.mCallback.rate();
        }
        fragment.button_action(1);
    }
}
