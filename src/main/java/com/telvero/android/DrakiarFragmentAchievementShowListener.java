package com.telvero.android;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ImageView;

public final class DrakiarFragmentAchievementShowListener implements
        DialogInterface.OnShowListener {
    public final DrakiarFragment fragment;
    public final ImageView view;

    public DrakiarFragmentAchievementShowListener(
            final DrakiarFragment drakiarFragment, final ImageView imageView) {
        this.fragment = drakiarFragment;
        this.view = imageView;
    }

    /**
     * Plays the achievement sound as the dialog appears, then spins the image 2000 ms later on the
     * calling thread's looper.
     */
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        final DrakiarFragment drakiarFragment = this.fragment;
        final ImageView imageView = this.view;
        drakiarFragment.mCallback.play_achievement();
        new Handler().postDelayed(new DrakiarFragmentSpinRunnable(drakiarFragment,
                imageView), 2000L);
    }
}
