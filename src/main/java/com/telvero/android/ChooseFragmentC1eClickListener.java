/*
 * Records checkpoint "c1e" through the callback, then calls the choose fragment's load_narrower().
 * There is no click_moderator() check or click sound.
 */
package com.telvero.android;

import android.view.View;

final class ChooseFragmentC1eClickListener implements View.OnClickListener {

  private final ChooseFragment fragment;

  ChooseFragmentC1eClickListener(ChooseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.mCallback.c1_checkpoint("c1e");
    fragment.load_narrower();
  }
}
