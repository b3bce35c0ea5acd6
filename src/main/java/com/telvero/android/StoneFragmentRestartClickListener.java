/*
 * Shows the restart screen from the stone screen once chapter 2 progress has started. It reads
 * c2_paragraph, default 1, and only when it differs from 1 clears the back stack and adds
 * RestartFragment as the sole entry.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class StoneFragmentRestartClickListener implements View.OnClickListener { public final StoneFragment fragment;
    public StoneFragmentRestartClickListener(StoneFragment f) { fragment=f; }
    @Override public final void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) {
            // The click sound plays even when the paragraph check then does nothing.
            fragment.mCallback.play_click(); final int c2_paragraph = fragment.mCallback.get("c2_paragraph",1);
            // For example, an unset value or 1 leaves the screen unchanged, while 2 or 5 opens the
            // restart screen.
            if (c2_paragraph != 1) {
                FragmentManager fm=fragment.getParentFragmentManager(); if (fm.getBackStackEntryCount() > 0) { fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); }
                // RestartFragment is added over the stone screen, not replacing it, so popping
                // this entry returns to the stone screen.
                RestartFragment restart=new RestartFragment(); final FragmentTransaction transaction = fm.beginTransaction(); transaction.add(R.id.container, restart);
                transaction.addToBackStack(null); transaction.commit(); } }
    }
}
