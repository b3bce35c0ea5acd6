/*
 * Middle link of a rotation chain. When the animation it listens to ends, the view swings from +20
 * to -20 degrees over 260 ms, and a DrakiarFragmentReturnListener then brings it back to 0.
 */
package com.telvero.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

// Swings the view to the other side, then hands over to the settling step
public class DrakiarFragmentShakeListener implements Animation.AnimationListener {

    /**
     * Read by the return listener through its parent reference, so both steps animate the same
     * view.
     */
    public final View view;

    public DrakiarFragmentShakeListener(final DrakiarFragment fragment, final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RotateAnimation animrot = new RotateAnimation(20, -20,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animrot.setDuration(260);
        // Set before startAnimation, so the return step runs when this swing finishes.
        animrot.setAnimationListener(new DrakiarFragmentReturnListener(this));
        view.startAnimation(animrot);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
