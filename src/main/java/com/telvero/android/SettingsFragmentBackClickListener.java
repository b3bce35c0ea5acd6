/*
 * Closes the settings screen by playing the click sound and then invoking the host activity's
 * onBackPressed, once click_moderator allows the click.
 */
package com.telvero.android;

import android.view.View;

public final class SettingsFragmentBackClickListener implements View.OnClickListener { public final SettingsFragment fragment;
    public SettingsFragmentBackClickListener(SettingsFragment f) { fragment=f; }
    @Override public final void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) {
            // The sound is started before Back, the reverse of the order used by
            // PaymentFragmentBackClickListener.
            fragment.mCallback.play_click(); fragment.getActivity().onBackPressed(); } }
}
