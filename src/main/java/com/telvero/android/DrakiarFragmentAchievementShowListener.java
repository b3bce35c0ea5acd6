/*
 * When a dialog appears, this plays the achievement sound through the fragment's callback and,
 * 2000 ms later, posts a DrakiarFragmentSpinRunnable that animates the held image view.
 */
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

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        this.fragment.mCallback.play_achievement();
        // The no-argument Handler binds to the current thread's looper, so the spin runs two
        // seconds later on the thread that delivered onShow.
        new Handler().postDelayed(new DrakiarFragmentSpinRunnable(this.fragment,
                this.view), 2000L);
    }
}
