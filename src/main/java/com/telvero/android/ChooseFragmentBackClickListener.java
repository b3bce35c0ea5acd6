/*
 * Handles the choose screen's back button. Unless click_moderator() reports true, it plays the
 * click sound and then runs the activity's back handling.
 */
package com.telvero.android;

import android.view.View;

final class ChooseFragmentBackClickListener implements View.OnClickListener {

  private final ChooseFragment fragment;

  ChooseFragmentBackClickListener(ChooseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      fragment.mCallback.play_click();
      fragment.getActivity().onBackPressed();
    }
  }
}
