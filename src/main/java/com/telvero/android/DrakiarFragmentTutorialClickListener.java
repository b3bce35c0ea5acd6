/*
 * Click handler that opens the tutorial stats dialog through the held fragment's
 * dialog_tutorial_stats, unless click_moderator returns true, in which case the click is ignored.
 */
package com.telvero.android;

import android.view.View;

public final class DrakiarFragmentTutorialClickListener implements
        View.OnClickListener {
    public final DrakiarFragment fragment;

    public DrakiarFragmentTutorialClickListener(
            final DrakiarFragment drakiarFragment) {
        this.fragment = drakiarFragment;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.fragment.mCallback.click_moderator()) {
            this.fragment.dialog_tutorial_stats();
        }
    }
}
