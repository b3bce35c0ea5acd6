/*
 * Opens the achievements screen from the amulet screen when click_moderator() returns false. It
 * plays the click sound first and puts the new fragment in the shared R.id.container.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

final class AmuletFragmentAchievementsClickListener implements View.OnClickListener {

  private final AmuletFragment fragment;

  AmuletFragmentAchievementsClickListener(AmuletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      fragment.mCallback.play_click();
      final Fragment next = new AchievementsFragment();
      final FragmentManager fm = fragment.getParentFragmentManager();
      final FragmentTransaction transaction = fm.beginTransaction();
      // replace removes whatever sits in the container, and addToBackStack lets a back press
      // restore it. commit only schedules the transaction; it does not run at once.
      transaction.replace(R.id.container, next, null)
              .addToBackStack(null)
              .commit();
    }
  }
}
