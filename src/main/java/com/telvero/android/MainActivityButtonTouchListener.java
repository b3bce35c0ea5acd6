package com.telvero.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Menu buttons: shrinks the view a little while it is pressed. Returns false, so the click still
 * reaches the view.
 */
public final class MainActivityButtonTouchListener implements View.OnTouchListener {
    public static final MainActivityButtonTouchListener INSTANCE = new MainActivityButtonTouchListener();

    private MainActivityButtonTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
        }
        return false;
    }
}
