/*
 * Builds the click handler that moves from the payment screen to the achievements screen. On a
 * click it plays the click sound and trims the parent back stack down to its first entry. It then
 * stacks a new AchievementsFragment over the container as a fresh back stack entry.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Holds the PaymentFragment whose callback and parent fragment manager the click works through.
 */
public final class PaymentFragmentAchievementsClickListener implements View.OnClickListener { public final PaymentFragment fragment;
    public PaymentFragmentAchievementsClickListener(PaymentFragment f) { fragment=f; }
    @Override public final void onClick(View view) {
        // When click_moderator returns true the whole click is ignored, with no sound and no
        // navigation.
        if (!fragment.mCallback.click_moderator()) {
            fragment.mCallback.play_click(); FragmentManager fm=fragment.getParentFragmentManager();
            // With three entries, entries 1 and 2 go and entry 0 stays; with zero or one entry
            // nothing is popped.
            if (fm.getBackStackEntryCount() > 1) { fm.popBackStack(fm.getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); } // Pops every back stack entry from index 1 up
            // Uses add rather than replace, so the payment screen stays in the container
            // underneath; the new entry makes Back return to it.
            AchievementsFragment achievements = new AchievementsFragment(); final FragmentTransaction transaction=fm.beginTransaction(); transaction.add(R.id.container, achievements); transaction.addToBackStack(null); transaction.commit(); } }
}
