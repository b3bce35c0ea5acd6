/*
 * When the ghost dialog appears, plays the ghost sound and animates two views: the text grows to
 * full size around its centre, and the icon slides up from below while fading in. Both animations
 * keep their final state after they end.
 */
package com.telvero.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

final class GhostShowListener implements DialogInterface.OnShowListener {
    private final NorbuFragment fragment;
    private final Dialog dialog;

    GhostShowListener(NorbuFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        fragment.mCallback.play_ghost();

        ImageView iv = dialog.findViewById(R.id.ghost_icon);
        TextView tv = dialog.findViewById(R.id.ghost_text);

        // Clearing first drops animation state left from an earlier showing, so each showing
        // starts again from the beginning.
        tv.clearAnimation();
        iv.clearAnimation();

        // Scales both axes from 0.3 to 1 around the view's own centre (pivot 0.5 of its width and
        // height) over 500 ms.
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(0.3f, 1, 0.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500/*ms*/);

        tv.setVisibility(View.VISIBLE);
        scaleAnimation.setFillAfter(true);
        tv.startAnimation(scaleAnimation);

        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The start offset is half the screen width in pixels: on a 1080-pixel-wide screen, the
        // icon starts 540 pixels below its place.
        float translate = metrics.widthPixels / 2f;
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, translate, 0);
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);

        iv.setVisibility(View.VISIBLE);
        animationSet.setFillAfter(true);
        // A duration set on the AnimationSet is passed to every child, so both parts take 1000 ms
        // whatever they set themselves.
        animationSet.setDuration(1000);
        iv.startAnimation(animationSet);
    }
}
