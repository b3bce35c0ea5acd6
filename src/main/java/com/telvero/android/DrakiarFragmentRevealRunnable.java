package com.telvero.android;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Makes both text views visible and starts the same Animation instance on each, so they animate in
 * step.
 */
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
        final TextView textView = this.view;
        final Animation animation = this.animation;
        final TextView textView2 = this.view1;
        // Each view is shown before its animation starts, so the animation can be seen.
        textView.setVisibility(View.VISIBLE);
        textView.startAnimation(animation);
        textView2.setVisibility(View.VISIBLE);
        textView2.startAnimation(animation);
    }
}
