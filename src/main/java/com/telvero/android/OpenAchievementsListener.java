/*
 * Handles a click that swaps the fragment in the container for an achievements screen, unless the
 * callback's click_moderator check turns the click away. Because the swap is recorded on the back
 * stack, pressing back brings the previous fragment back.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class OpenAchievementsListener implements View.OnClickListener {

    private final StoneFragment stoneFragment;


    public OpenAchievementsListener(StoneFragment stoneFragment) {
        this.stoneFragment = stoneFragment;
    }
    @Override
    public void onClick(View v) {
        if (stoneFragment.mCallback.click_moderator()) { return; }
        stoneFragment.mCallback.play_click();
        Fragment achievementsFragment = new AchievementsFragment();
        FragmentManager fragmentManager = stoneFragment.getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, achievementsFragment);
        // This entry lets back undo the replace, which has removed whatever fragment was in the
        // container.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
