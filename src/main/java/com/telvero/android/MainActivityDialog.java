/*
 * Dialog tied to a MainActivity that closes on any touch unless the activity's click_moderator
 * blocks it.
 */
package com.telvero.android;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class MainActivityDialog extends Dialog {
    public final MainActivity activity;

    public MainActivityDialog(@NonNull Context context, int themeResId, final MainActivity activity) {
        super(context, themeResId);
        this.activity = activity;
    }

    /**
     * Every touch is reported as consumed. The dialog is dismissed only when click_moderator
     * returns false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (activity.click_moderator())
            return true;
        else
            dismiss();

        return true;
    }
}
