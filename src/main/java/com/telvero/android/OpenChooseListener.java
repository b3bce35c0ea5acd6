/*
 * Click handler that, when enabled at construction, clears the parent fragment manager's whole
 * back stack and adds a choose screen to the container with a fresh back-stack entry. A moderated
 * click is dropped before any sound, and a disabled one still plays the click sound but changes
 * nothing.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class OpenChooseListener implements View.OnClickListener {

    private final StoneFragment stoneFragment;
    private final boolean chooseEnabled;

    public OpenChooseListener(StoneFragment stoneFragment, boolean chooseEnabled) {
        this.stoneFragment = stoneFragment;
        this.chooseEnabled = chooseEnabled;
    }
    @Override
    public void onClick(View v) {
        if (stoneFragment.mCallback.click_moderator()) { return; }
        stoneFragment.mCallback.play_click();
        if (chooseEnabled) {
            Fragment chooseFragment = new ChooseFragment();
            FragmentManager fragmentManager = stoneFragment.getParentFragmentManager();
            // A null name with the inclusive flag pops every entry. The pop is queued, so it runs
            // before the transaction committed below.
            if (fragmentManager.getBackStackEntryCount() > 0)
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, chooseFragment);
            transaction.addToBackStack(null);
            transaction.commit();


        }
    }
}
