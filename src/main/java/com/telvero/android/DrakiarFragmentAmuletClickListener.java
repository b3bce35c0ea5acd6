/*
 * Opens the amulet screen from the Drakiar fragment, in the same way as the amulet branch of
 * DrakiarFragmentActionClickListener. Nothing happens when click_moderator returns true, ghost()
 * runs when "c1_ghost" is set, and otherwise an AmuletFragment is added.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class DrakiarFragmentAmuletClickListener implements
        View.OnClickListener {
    public final DrakiarFragment fragment;

    public DrakiarFragmentAmuletClickListener(final DrakiarFragment drakiarFragment) {
        this.fragment = drakiarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        if (!fragment.mCallback.click_moderator()) {
            if (fragment.mCallback.get("c1_ghost", false)) {
                fragment.ghost();
            } else {
                final AmuletFragment amuletFragment = new AmuletFragment();
                final FragmentManager manager = fragment.getParentFragmentManager();
                final FragmentTransaction transaction = manager.beginTransaction();
                // Added on top of the current fragment with the tag "AmuletFragment" and a
                // back-stack entry, so Back pops it and shows the Drakiar screen again.
                transaction.add(R.id.container, amuletFragment, "AmuletFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }
}
