/*
 * Clears the fragments stacked above the amulet screen. After the click sound, every back-stack
 * entry is popped at once, down to and including the first, when any exist.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;

final class AmuletFragmentPopClickListener implements View.OnClickListener {

  private final AmuletFragment fragment;

  AmuletFragmentPopClickListener(AmuletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      fragment.mCallback.play_click();
      FragmentManager fm = fragment.getParentFragmentManager();
      // With an empty stack there is nothing to pop, and getBackStackEntryAt(0) would have no
      // entry to read.
      if (fm.getBackStackEntryCount() > 0) {
        fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }
    }
  }
}
