/*
 * Unless click_moderator rejects the click, runs the fragment's ghost when the "c2_ghost" flag is
 * set, and otherwise adds a StoneFragment on top of the container. The StoneFragment goes on the
 * back stack, so pressing back removes it.
 */
package com.telvero.android;

import android.view.View;

final class StoneClickListener implements View.OnClickListener {
    private final NorbuFragment fragment;

    StoneClickListener(NorbuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.mCallback.click_moderator()) {
            if (fragment.mCallback.get("c2_ghost", false)) fragment.ghost();
            else
                fragment.getParentFragmentManager().beginTransaction().add(R.id.container, new StoneFragment(), "StoneFragment")
                        .addToBackStack(null).commit();
        }
    }
}
