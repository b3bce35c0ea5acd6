/*
 * Second step of a two-part shake: when the 20 to -20 degree swing ends, it rotates the same view
 * from -20 back to 0 over 260 ms.
 */
package com.telvero.android;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class NorbuReturnListener implements Animation.AnimationListener  {
    /**
     * Held only to reach the view that the shake moves.
     */
    public final NorbuShakeListener shakeListener;

    public NorbuReturnListener(final NorbuShakeListener shakeListener) {
        super();
        this.shakeListener = shakeListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starting at -20 matches where the previous swing stopped, so the view returns to rest
        // without a jump. A pivot of 0.5 on both axes is the view's own centre.
        RotateAnimation rotateAnimation = new RotateAnimation(-20, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(260);
        shakeListener.view.startAnimation(rotateAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
