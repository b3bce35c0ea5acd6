package com.telvero.android;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public final class DrakiarFragmentSpinRunnable implements Runnable {
    public final DrakiarFragment fragment;
    public final ImageView view;

    public DrakiarFragmentSpinRunnable(final DrakiarFragment drakiarFragment, final ImageView imageView) {
        this.fragment = drakiarFragment;
        this.view = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The image turns 380 degrees in 760 ms, which is half a degree per millisecond. It pivots
        // on its own centre.
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 380.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(760L);
        rotateAnimation.setAnimationListener(new DrakiarFragmentShakeListener(this.fragment, view));
        view.startAnimation(rotateAnimation);
    }
}
