/*
 * Passes "c2i" to c2_checkpoint and then calls load_narrower() on the choose fragment. No click
 * sound plays and click_moderator() is not consulted.
 */
package com.telvero.android;

import android.view.View;

final class ChooseFragmentC2iClickListener implements View.OnClickListener {

  private final ChooseFragment fragment;

  ChooseFragmentC2iClickListener(ChooseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.mCallback.c2_checkpoint("c2i");
    fragment.load_narrower();
  }
}
