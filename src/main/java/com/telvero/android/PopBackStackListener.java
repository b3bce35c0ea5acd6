/*
 * Click handler that, unless moderated, plays the click sound and pops every entry off the parent
 * fragment manager's back stack, returning to the screen shown before the first recorded
 * transaction.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class PopBackStackListener implements View.OnClickListener {

    private final StoneFragment stoneFragment;


    public PopBackStackListener(StoneFragment stoneFragment) {
        this.stoneFragment = stoneFragment;
    }
    @Override
    public void onClick(View v) {
        if (stoneFragment.mCallback.click_moderator()) { return; }
        stoneFragment.mCallback.play_click();
        FragmentManager fragmentManager = stoneFragment.getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
