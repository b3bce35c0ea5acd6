package com.telvero.android;

import android.view.WindowManager;

/**
 * Lets the screen turn off again after the idle delay.
 */
public final class MainActivityScreenLitRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityScreenLitRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
