/*
 * Click handler that, after the moderation check and the click sound, empties the parent fragment
 * manager's back stack and adds a settings screen on top of the container's current content.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class OpenSettingsListener implements View.OnClickListener {

    private final StoneFragment stoneFragment;


    public OpenSettingsListener(StoneFragment stoneFragment) {
        this.stoneFragment = stoneFragment;
    }
    @Override
    public void onClick(View v) {
        if (stoneFragment.mCallback.click_moderator()) { return; }
        stoneFragment.mCallback.play_click();
        Fragment settingsFragment = new SettingsFragment();
        FragmentManager fragmentManager = stoneFragment.getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps the fragment underneath in place, and the new back-stack entry lets back
        // remove the settings screen again.
        transaction.add(R.id.container, settingsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
