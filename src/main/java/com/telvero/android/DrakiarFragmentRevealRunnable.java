/*
 * Runnable that reveals two text views together, making each visible and then starting the same
 * Animation on it.
 */
package com.telvero.android;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public final class DrakiarFragmentRevealRunnable implements Runnable {
    public final Animation animation;
    public final TextView view;
    public final TextView view1;

    public DrakiarFragmentRevealRunnable(final TextView textView, final Animation animation, final TextView textView2) {
        this.view = textView;
        this.animation = animation;
        this.view1 = textView2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each view is shown before its animation starts, so the animation can be seen.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        view1.setVisibility(View.VISIBLE);
        // The same Animation object is given to both views, so they share its timing and settings.
        view1.startAnimation(animation);
    }
}
