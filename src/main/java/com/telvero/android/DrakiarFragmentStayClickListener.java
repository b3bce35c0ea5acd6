package com.telvero.android;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * The victory dialog's "stay": closes the dialog and opens the chapter-1 menu on top of this
 * fragment.
 */
public final class DrakiarFragmentStayClickListener implements
        View.OnClickListener {
    public final Dialog dialog;
    public final DrakiarFragment fragment;

    public DrakiarFragmentStayClickListener(final DrakiarFragment drakiarFragment, final Dialog dialog) {
        this.fragment = drakiarFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.mCallback.play_click();
        this.dialog.dismiss();
        final AmuletFragment amuletFragment = new AmuletFragment();
        final FragmentManager manager = this.fragment.getParentFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        // Added on the back stack, so Back returns to the chapter.
        transaction.add(R.id.container, amuletFragment, "AmuletFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
