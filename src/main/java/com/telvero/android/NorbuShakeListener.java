/*
 * Chains a shake onto a view. When the animation this listener watches ends, it rotates the view
 * from 20 to -20 degrees about its centre over 260 ms. It then hands off to NorbuReturnListener,
 * which brings the view back to 0.
 */
package com.telvero.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class NorbuShakeListener implements Animation.AnimationListener {
    public final View view;

    public NorbuShakeListener(final NorbuFragment fragment, final View view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RotateAnimation rotateAnimation = new RotateAnimation(20, -20,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(260);
        // The return listener reads this object's view field, so both steps of the shake move the
        // same view.
        rotateAnimation.setAnimationListener(new NorbuReturnListener(this));
        view.startAnimation(rotateAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
