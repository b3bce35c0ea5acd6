/*
 * Handles a back tap on the achievements screen. Unless click_moderator() reports true, it runs
 * the activity's back handling first and then plays the click sound.
 */
package com.telvero.android;

import android.view.View;

final class AchievementsFragmentBackClickListener implements View.OnClickListener {

  private final AchievementsFragment fragment;

  AchievementsFragmentBackClickListener(AchievementsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      fragment.getActivity().onBackPressed();
      fragment.mCallback.play_click();
    }
  }
}
