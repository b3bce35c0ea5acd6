/*
 * Opens the online screen from the amulet screen after checking connectivity through the callback.
 * With no connection it shows a dialog carrying the no_internet string instead. The back stack is
 * cleared before the online screen is added.
 */
package com.telvero.android;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

final class AmuletFragmentOnlineClickListener implements View.OnClickListener {

  private final AmuletFragment fragment;

  AmuletFragmentOnlineClickListener(AmuletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      final Context context = fragment.getActivity();
      // The check runs before the click sound, so a tap without connectivity produces only the
      // dialog and changes no fragments.
      final boolean internet_available = fragment.mCallback.isInternetAvailable(context);
      if (internet_available) {
        fragment.mCallback.play_click();
        FragmentManager fm = fragment.getParentFragmentManager();
        // The guard is needed because getBackStackEntryAt(0) requires at least one entry. With an
        // empty stack the pop is skipped and the new fragment is simply added.
        if (fm.getBackStackEntryCount() > 0) {
          fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(),
                  FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        final Fragment next = new OnlineFragment();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.container, next)
                .addToBackStack(null)
                .commit();
      } else {
        fragment.mCallback.show_internet_dialog(fragment.getString(R.string.no_internet));
      }
    }
  }
}
