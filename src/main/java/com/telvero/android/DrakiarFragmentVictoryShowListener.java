/*
 * Runs when the victory dialog appears. It starts the scale animation on the victory and
 * explanation texts, then hands the move and stay texts and the slide-in animation to
 * DrakiarFragmentRevealRunnable, whose run is called at once on the calling thread rather than
 * posted. The caller builds every view and animation before setting this as the dialog's show
 * listener.
 */
package com.telvero.android;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * Starts the victory dialog's animations as it appears: the two texts grow in, then the move and
 * stay choices slide in.
 */
public final class DrakiarFragmentVictoryShowListener implements
        DialogInterface.OnShowListener {
    public final TextView victoryText;
    public final ScaleAnimation scale;
    public final TextView explanationText;
    public final TextView moveText;
    public final Animation slideIn;
    public final TextView stayText;

    public DrakiarFragmentVictoryShowListener(final TextView victoryText, final ScaleAnimation scale,
            final TextView explanationText, final TextView moveText, final Animation slideIn,
            final TextView stayText) {
        this.victoryText = victoryText;
        this.scale = scale;
        this.explanationText = explanationText;
        this.moveText = moveText;
        this.slideIn = slideIn;
        this.stayText = stayText;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        // The victory and explanation texts are given the same ScaleAnimation object, so they grow
        // in together.
        this.victoryText.startAnimation(this.scale);
        this.explanationText.startAnimation(this.scale);
        new DrakiarFragmentRevealRunnable(this.moveText, this.slideIn, this.stayText).run();
    }
}
