/*
 * Last link of a rotation chain. When the animation it listens to ends, it turns the parent
 * listener's view from -20 back to 0 degrees over 260 ms.
 */
package com.telvero.android;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

// Final step of the swing: rotates the view back to its resting angle
public class DrakiarFragmentReturnListener implements Animation.AnimationListener {

    public final DrakiarFragmentShakeListener parent;

    public DrakiarFragmentReturnListener(final DrakiarFragmentShakeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The pivot at half width and half height turns the view about its own centre. No listener
        // is set, so the chain stops here.
        RotateAnimation animrot = new RotateAnimation(-20, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animrot.setDuration(260);
        parent.view.startAnimation(animrot);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
