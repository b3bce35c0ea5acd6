/*
 * Dialog tied to a NorbuFragment that closes on any touch unless the fragment's host, through
 * click_moderator, blocks it.
 */
package com.telvero.android;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class NorbuFragmentDialog extends Dialog {
    public final NorbuFragment fragment;

    public NorbuFragmentDialog(@NonNull Context context, int themeResId, final NorbuFragment fragment) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    /**
     * Reads the moderator through the fragment's mCallback, so that field must already be set.
     * Every touch is consumed whether or not the dialog closes.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (fragment.mCallback.click_moderator())
            return true;
        else
            dismiss();

        return true;
    }
}
