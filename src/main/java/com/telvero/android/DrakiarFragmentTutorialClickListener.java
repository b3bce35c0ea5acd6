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
        final DrakiarFragment drakiarFragment = this.fragment;
        // A true result from click_moderator suppresses the tutorial stats dialog for this click.
        if (!drakiarFragment.mCallback.click_moderator()) {
            drakiarFragment.dialog_tutorial_stats();
        }
    }
}
