/*
 * Restarts the current chapter from the restart screen, choosing the chapter by the stored
 * chapter_number. Chapter 2 is the value set by PaymentFragmentKeyClickListener. For that chapter
 * it wipes the C2 memory, resets lives_2 to 3 and opens NorbuFragment. For any other value it does
 * the same for C1, lives_1 and DrakiarFragment.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class RestartFragmentContinueClickListener implements View.OnClickListener { public final RestartFragment fragment;
    public RestartFragmentContinueClickListener(RestartFragment f) { fragment=f; }
    @Override public void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) {
            // The default of 1 means a player who never earned the key restarts chapter 1.
            fragment.mCallback.play_click(); final int chapter_number = fragment.mCallback.get("chapter_number", 1);
            // Only the exact value 2 takes this branch; a stored 3 or any other number falls to
            // the chapter 1 reset.
            if (chapter_number == 2) { fragment.mCallback.delete_chapter_memory("C2"); fragment.mCallback.set("lives_2", 3); FragmentManager fm=fragment.getParentFragmentManager();
                if (fm.getBackStackEntryCount() > 0) { fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); }
                // Unlike the payment key path, this replace is not added to the back stack, so the
                // stack is empty afterwards; the woo sound follows the commit.
                NorbuFragment norbu=new NorbuFragment(); final FragmentTransaction transaction=fm.beginTransaction(); transaction.replace(R.id.container, norbu, null); transaction.commit(); fragment.mCallback.play_woo(); }
            else { fragment.mCallback.delete_chapter_memory("C1"); fragment.mCallback.set("lives_1", 3); FragmentManager fm=fragment.getParentFragmentManager();
                if (fm.getBackStackEntryCount() > 0) { fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); }
                // Mirrors the chapter 2 branch step for step, so any change to one branch likely
                // needs the same change in the other.
                DrakiarFragment drakiar=new DrakiarFragment(); final FragmentTransaction transaction=fm.beginTransaction(); transaction.replace(R.id.container, drakiar, null); transaction.commit(); fragment.mCallback.play_woo(); } } }
}
