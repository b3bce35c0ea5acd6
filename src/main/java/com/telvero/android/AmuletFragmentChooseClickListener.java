/*
 * Opens the choose screen from the amulet screen. This happens only when click_moderator() returns
 * false and the stored "c1a" flag is true; with the flag false or absent, the tap just plays the
 * click sound.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

final class AmuletFragmentChooseClickListener implements View.OnClickListener {

  private final AmuletFragment fragment;

  AmuletFragmentChooseClickListener(AmuletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      fragment.mCallback.play_click();
      if (fragment.mCallback.get("c1a", false)) {
        FragmentManager fm = fragment.getParentFragmentManager();
        // Popping to the id of the first entry with POP_BACK_STACK_INCLUSIVE clears the whole back
        // stack synchronously. For example, three entries become zero, so the new screen starts a
        // one-entry stack.
        if (fm.getBackStackEntryCount() > 0) {
          fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(),
                  FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        final Fragment next = new ChooseFragment();
        final FragmentTransaction transaction = fm.beginTransaction();
        // add puts the new fragment into the container without removing fragments already there.
        transaction.add(R.id.container, next)
                .addToBackStack(null)
                .commit();
      }
    }
  }
}
