package com.telvero.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reading screens: dims the view while it is pressed. Returns false, so the click still reaches
 * the view.
 */
public final class MainActivityReaderTouchListener implements View.OnTouchListener {
    public static final MainActivityReaderTouchListener INSTANCE = new MainActivityReaderTouchListener();

    private MainActivityReaderTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().alpha(0.5f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().alpha(1f).setDuration(100).start();
                break;
        }
        return false;
    }
}
