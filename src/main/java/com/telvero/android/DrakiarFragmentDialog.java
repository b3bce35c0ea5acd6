/*
 * Dialog linked to a DrakiarFragment whose host listener decides, on each touch, whether the
 * dialog may close.
 */
package com.telvero.android;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

// Dialog that closes on any touch unless clicks are currently being held back
public class DrakiarFragmentDialog extends Dialog {

    public final DrakiarFragment fragment;

    public DrakiarFragmentDialog(final DrakiarFragment fragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Both branches return true, so every touch is consumed and never reaches Dialog's default
        // handling.
        if (fragment.mCallback.click_moderator()) {
            return true;
        }
        this.dismiss();
        return true;
    }

}
