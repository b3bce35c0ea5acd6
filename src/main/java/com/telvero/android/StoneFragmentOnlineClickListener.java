/*
 * Opens the online screen from the stone screen, but only when the callback reports an internet
 * connection. With no connection it shows the no-internet dialog and plays no click sound.
 * Otherwise it clears the back stack and adds OnlineFragment over the container as the only entry.
 */
package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class StoneFragmentOnlineClickListener implements View.OnClickListener { public final StoneFragment fragment;
    public StoneFragmentOnlineClickListener(StoneFragment f) { fragment=f; }
    @Override public final void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) {
            // This check runs before play_click, so an offline tap is silent apart from the
            // dialog.
            if (!fragment.mCallback.isInternetAvailable(fragment.getActivity())) { fragment.mCallback.show_internet_dialog(fragment.getString(R.string.no_internet)); }
            else {
                fragment.mCallback.play_click(); FragmentManager fm=fragment.getParentFragmentManager();
                if (fm.getBackStackEntryCount() > 0) { fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); } // Pops every back stack entry
                OnlineFragment online=new OnlineFragment(); final FragmentTransaction transaction=fm.beginTransaction();
                // With add rather than replace, the stone screen stays beneath the online screen;
                // after the clear, this is the single back stack entry.
                transaction.add(R.id.container, online); transaction.addToBackStack(null); transaction.commit(); } }
    }
}
