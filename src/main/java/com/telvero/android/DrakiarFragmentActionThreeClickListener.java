/*
 * Click handler that forwards every click to button_action(3) on the held fragment, without
 * consulting click_moderator first.
 */
package com.telvero.android;

import android.view.View;

public final class DrakiarFragmentActionThreeClickListener implements
        View.OnClickListener {
    public final DrakiarFragment fragment;

    public DrakiarFragmentActionThreeClickListener(
            final DrakiarFragment drakiarFragment) {
        this.fragment = drakiarFragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.button_action(3);
    }
}
