/*
 * Passes each click on its view to the fragment's button_action with index 6, without a
 * click_moderator check.
 */
package com.telvero.android;

import android.view.View;

final class Button6ClickListener implements View.OnClickListener {
    private final NorbuFragment fragment;

    Button6ClickListener(NorbuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.button_action(6);
    }
}
