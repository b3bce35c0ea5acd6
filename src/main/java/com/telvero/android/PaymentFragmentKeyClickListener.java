/*
 * Handles the key button on the payment screen, which is gated on an achievement count fixed at
 * construction. At 17 or more it stores key_earned and sets chapter_number to 2, which
 * RestartFragmentContinueClickListener later reads. It then shows a key dialog whose show listener
 * plays the achievement sound, and clears the back stack. Finally it swaps NorbuFragment into the
 * container. Below the threshold it only shows a short snack message.
 */
package com.telvero.android;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class PaymentFragmentKeyClickListener implements View.OnClickListener { public final PaymentFragment fragment;
    /**
     * Read only at click time, so a count that changes later has no effect until a new listener is
     * built.
     */
    public final int achievementCount;
    public PaymentFragmentKeyClickListener(PaymentFragment fragment, int achievementCount) { this.fragment=fragment; this.achievementCount=achievementCount; }
    @Override public final void onClick(View view) { final PaymentFragment f=fragment;
        if (!f.mCallback.click_moderator()) { final int a=achievementCount;
            // For example, 16 shows the "not enough achievements" snack for 2000 ms, while 17
            // unlocks the key; both stored values are written before any UI work.
            if (a >= 17) { f.mCallback.set("key_earned", true); f.mCallback.set("chapter_number", 2);
                // The dialog gets the fragment so it can reach it, and the title feature must be
                // requested before setContentView.
                final Dialog dialog = new PaymentFragmentDialog(f.mCallback.mContext(), R.style.AppTheme, f); dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); dialog.setContentView(R.layout.dialog_key_received);
                // Only the announcement text is set here; the description keeps the text from its
                // layout and only has its format applied.
                final TextView good_job_text = dialog.findViewById(R.id.key_unlocked_announcement); f.mCallback.text_format(good_job_text, 0);
                final TextView key_text = dialog.findViewById(R.id.key_description); f.mCallback.text_format(key_text,-2, true);
                good_job_text.setText(f.getString(R.string.dialog_key_earned));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(f.getResources().getColor(R.color.creamy_overlay)));
                dialog.setOnShowListener(new PaymentFragmentShowListener(f)); dialog.show();
                // The stack is cleared after the dialog is shown, so the dialog stays on screen
                // while the fragments change underneath it.
                FragmentManager fm=f.getParentFragmentManager(); if (fm.getBackStackEntryCount() > 0) { fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); } // Pops every back stack entry
                // After the earlier pop the back stack holds exactly this one entry, so Back from
                // NorbuFragment first removes it.
                NorbuFragment norbu = new NorbuFragment(); fm=f.getParentFragmentManager(); final FragmentTransaction transaction=fm.beginTransaction(); transaction.replace(R.id.container, norbu, null); transaction.addToBackStack(null); transaction.commit(); }
            else { f.mCallback.snack("You don't have enough Chapter 1 achievements.", 2000); } } }
}
