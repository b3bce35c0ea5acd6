/*
 * Opens the restart screen from the amulet screen only when the stored "c1_paragraph" value
 * differs from 1. Otherwise it plays the denied sound and changes no fragments.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

final class AmuletFragmentRestartClickListener implements View.OnClickListener {

  private final AmuletFragment fragment;

  AmuletFragmentRestartClickListener(AmuletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      // An absent key reads as the default 1 and is refused just like a stored 1. A stored 3, for
      // example, passes and leads to RestartFragment being added after the back stack is cleared.
      if (fragment.mCallback.get("c1_paragraph", 1) != 1) {
        fragment.mCallback.play_click();
        FragmentManager fm = fragment.getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
          fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(),
                  FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        final Fragment next = new RestartFragment();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.container, next)
                .addToBackStack(null)
                .commit();
      } else {
        fragment.mCallback.play_denied();
      }
    }
  }
}
