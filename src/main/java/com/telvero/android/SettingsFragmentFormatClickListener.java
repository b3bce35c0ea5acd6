package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Opens the format screen in place of the current fragment after clearing the back stack.
 */
public final class SettingsFragmentFormatClickListener implements View.OnClickListener { public final SettingsFragment fragment;
    public SettingsFragmentFormatClickListener(SettingsFragment f) { fragment=f; }
    @Override public final void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) {
            fragment.mCallback.play_click(); FragmentManager fm=fragment.getParentFragmentManager();
            // popBackStack is asynchronous, but it is queued ahead of the commit below, so the pop
            // runs first.
            if (fm.getBackStackEntryCount() > 0) { fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); } // Pops every back stack entry
            // Recorded on the back stack, so back reverses the replace.
            FormatFragment format=new FormatFragment(); final FragmentTransaction transaction=fm.beginTransaction(); transaction.replace(R.id.container, format, null); transaction.addToBackStack(null); transaction.commit(); }
    }
}
