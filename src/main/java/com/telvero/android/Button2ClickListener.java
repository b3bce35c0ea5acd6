/*
 * Passes each click on its view to the fragment's button_action with index 2, without a
 * click_moderator check.
 */
package com.telvero.android;

import android.view.View;

final class Button2ClickListener implements View.OnClickListener {
    private final NorbuFragment fragment;

    Button2ClickListener(NorbuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.button_action(2);
    }
}
