package com.telvero.android;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Restarts the current chapter: clears its memory, sets its lives back to 3 and opens its first
 * fragment.
 */
public final class RestartFragmentContinueClickListener implements View.OnClickListener { public final RestartFragment fragment;
    public RestartFragmentContinueClickListener(RestartFragment f) { fragment=f; }
    @Override public void onClick(View view) { final RestartFragment f=fragment;
        if (!f.mCallback.click_moderator()) {
            // chapter_number defaults to 1. Any value other than 2 takes the chapter 1 branch.
            f.mCallback.play_click(); final int chapter_number = f.mCallback.get("chapter_number", 1);
            if (chapter_number == 2) { f.mCallback.delete_chapter_memory("C2"); f.mCallback.set("lives_2", 3); FragmentManager fm=f.getParentFragmentManager();
                if (fm.getBackStackEntryCount() > 0) { fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); }
                // Unlike the other navigation listeners, this replace is not added to the back
                // stack.
                NorbuFragment norbu=new NorbuFragment(); fm=f.getParentFragmentManager(); final FragmentTransaction transaction=fm.beginTransaction(); transaction.replace(R.id.container, norbu, null); transaction.commit(); f.mCallback.play_woo(); }
            else { f.mCallback.delete_chapter_memory("C1"); f.mCallback.set("lives_1", 3); FragmentManager fm=f.getParentFragmentManager();
                if (fm.getBackStackEntryCount() > 0) { fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); }
                DrakiarFragment drakiar=new DrakiarFragment(); fm=f.getParentFragmentManager(); final FragmentTransaction transaction=fm.beginTransaction(); transaction.replace(R.id.container, drakiar, null); transaction.commit(); f.mCallback.play_woo(); } } }
}
