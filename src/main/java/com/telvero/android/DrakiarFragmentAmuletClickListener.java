package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class DrakiarFragmentAmuletClickListener implements
        View.OnClickListener {
    public final DrakiarFragment fragment;

    public DrakiarFragmentAmuletClickListener(final DrakiarFragment d) {
        this.fragment = d;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        if (!fragment.mCallback.click_moderator()) {
            // While c1_ghost is set, the ghost dialog shows instead of the amulet screen.
            if (fragment.mCallback.get("c1_ghost", false)) {
                fragment.ghost();
            } else {
                final AmuletFragment fragment3_b = new AmuletFragment();
                final FragmentManager transaction3_b = fragment.getParentFragmentManager();
                final FragmentTransaction transaction3_b_b = transaction3_b.beginTransaction();
                // The amulet screen is added over the container rather than replacing it, and the
                // back-stack entry lets Back return here.
                transaction3_b_b.add(R.id.container, fragment3_b, "AmuletFragment");
                transaction3_b_b.addToBackStack(null);
                transaction3_b_b.commit();
            }
        }
    }
}
