/*
 * Routes the amulet screen's payment button. When "key_bought" or "key_earned" is stored true, it
 * sets the chapter to 2, shows NorbuFragment and plays the woo sound; otherwise it opens the
 * payment screen. Both paths first clear the back stack through the parent FragmentManager.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

final class AmuletFragmentPaymentClickListener implements View.OnClickListener {

  private final AmuletFragment fragment;

  AmuletFragmentPaymentClickListener(AmuletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      if (fragment.mCallback.get("key_bought", false) || fragment.mCallback.get("key_earned", false)) {
        // The chapter value is stored before the new fragment is committed.
        fragment.mCallback.set("chapter_number", 2);
        FragmentManager fm = fragment.getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
          fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(),
                  FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        final Fragment next = new NorbuFragment();
        final FragmentTransaction transaction = fm.beginTransaction();
        // replace without addToBackStack leaves the just-cleared stack empty, so a back press has
        // no entry to pop here. The "NorbuFragment" tag lets lookups by tag find it.
        transaction.replace(R.id.container, next, "NorbuFragment")
                .commit();
        fragment.mCallback.play_woo();
      } else {
        FragmentManager fm = fragment.getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
          fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(),
                  FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment next = new PaymentFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        // This path adds a back-stack entry and the tag "PaymentFragment", so one back press
        // removes the payment screen. No click sound is played on this branch.
        transaction.add(R.id.container, next, "PaymentFragment")
                .addToBackStack(null)
                .commit();
      }
    }
  }
}
