/*
 * Opens the fragment's dialog_tutorial_stats2 on click, unless click_moderator rejects the click.
 */
package com.telvero.android;

import android.view.View;

final class TutorialStatsClickListener implements View.OnClickListener {
    private final NorbuFragment fragment;

    TutorialStatsClickListener(NorbuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.mCallback.click_moderator()) {
            fragment.dialog_tutorial_stats2();
        }
    }
}
