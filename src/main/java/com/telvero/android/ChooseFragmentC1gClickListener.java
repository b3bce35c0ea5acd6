/*
 * Records checkpoint "c1g" through the callback, then calls the choose fragment's load_narrower().
 * No click sound plays and click_moderator() is not checked.
 */
package com.telvero.android;

import android.view.View;

final class ChooseFragmentC1gClickListener implements View.OnClickListener {

  private final ChooseFragment fragment;

  ChooseFragmentC1gClickListener(ChooseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.mCallback.c1_checkpoint("c1g");
    fragment.load_narrower();
  }
}
