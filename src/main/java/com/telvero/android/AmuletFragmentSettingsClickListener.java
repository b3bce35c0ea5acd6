/*
 * Opens the settings screen from the amulet screen when click_moderator() returns false. It plays
 * the click sound, clears the back stack completely, then adds SettingsFragment with its own
 * back-stack entry.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

final class AmuletFragmentSettingsClickListener implements View.OnClickListener {

  private final AmuletFragment fragment;

  AmuletFragmentSettingsClickListener(AmuletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      fragment.mCallback.play_click();
      FragmentManager fm = fragment.getParentFragmentManager();
      if (fm.getBackStackEntryCount() > 0) {
        fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }
      final Fragment next = new SettingsFragment();
      final FragmentTransaction transaction = fm.beginTransaction();
      // After the clear, this transaction is the only back-stack entry, so a single back press
      // pops it.
      transaction.add(R.id.container, next)
              .addToBackStack(null)
              .commit();
    }
  }
}
