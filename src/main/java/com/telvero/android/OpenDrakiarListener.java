/*
 * Click handler that starts the first chapter. It stores 1 under chapter_number through the
 * callback, empties the back stack, replaces the container's content with a tagged
 * DrakiarFragment, and then plays a sound.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class OpenDrakiarListener implements View.OnClickListener {

    private final StoneFragment stoneFragment;


    public OpenDrakiarListener(StoneFragment stoneFragment) {
        this.stoneFragment = stoneFragment;
    }
    @Override
    public void onClick(View v) {
        if (stoneFragment.mCallback.click_moderator()) { return; }
        stoneFragment.mCallback.set("chapter_number", 1);
        FragmentManager fragmentManager = stoneFragment.getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        Fragment drakiarFragment = new DrakiarFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag lets other code find this fragment by name. Because the transaction is not added
        // to the back stack, back cannot return to the screen it replaced.
        transaction.replace(R.id.container,  drakiarFragment, "DrakiarFragment");
        transaction.commit();
        stoneFragment.mCallback.play_woo();
    }
}
