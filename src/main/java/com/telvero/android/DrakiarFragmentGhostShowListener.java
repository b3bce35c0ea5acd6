/*
 * Runs when the ghost dialog is shown. It plays the ghost sound, then animates two views looked up
 * in the held dialog. The text grows from 30% to full size in 500 ms, while the icon rises from
 * half a screen width below its place and fades in over 1000 ms. Both views are made visible
 * before their animations start, and both keep their final state afterwards.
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

public final class DrakiarFragmentGhostShowListener implements
        DialogInterface.OnShowListener {
    public final DrakiarFragment fragment;
    public final Dialog dialog;

    public DrakiarFragmentGhostShowListener(
            final DrakiarFragment drakiarFragment, final Dialog dialog) {
        this.fragment = drakiarFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        this.fragment.mCallback.play_ghost();
        // The views are looked up on show, after the dialog's content view exists; both ids must
        // be in that layout or these lookups return null.
        final ImageView ghostIcon = this.dialog.findViewById(R.id.ghost_icon);
        final TextView ghostText = this.dialog.findViewById(R.id.ghost_text);
        ghostText.clearAnimation();
        ghostIcon.clearAnimation();
        // Scales about the text's own centre, with pivots at 0.5 of its width and height.
        final ScaleAnimation textScale = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        textScale.setDuration(500L);
        ghostText.setVisibility(View.VISIBLE);
        textScale.setFillAfter(true);
        ghostText.startAnimation(textScale);
        // The screen width in pixels sets how far the icon travels: on a 1080-pixel-wide display
        // postDistance is 540, so the icon starts 540 px below its resting place.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final float postDistance = displayMetrics.widthPixels / 2.0f;
        // true makes the move and the fade share one interpolator, so they progress together.
        final AnimationSet iconAnimation = new AnimationSet(true);
        final TranslateAnimation moveAnimation = new TranslateAnimation(0.0f, 0.0f, postDistance, 0.0f);
        moveAnimation.setDuration(1000L);
        iconAnimation.addAnimation(moveAnimation);
        final AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(1000L);
        iconAnimation.addAnimation(fadeAnimation);
        ghostIcon.setVisibility(View.VISIBLE);
        iconAnimation.setFillAfter(true);
        // The set's duration matches the 1000 ms already given to each child.
        iconAnimation.setDuration(1000L);
        ghostIcon.startAnimation(iconAnimation);
    }
}
