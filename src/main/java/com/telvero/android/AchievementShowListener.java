/*
 * Once its dialog is on screen, plays the achievement sound through the fragment's callback, then
 * runs the fragment's achievement animation on the given image view two seconds later.
 */
package com.telvero.android;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ImageView;

final class AchievementShowListener implements DialogInterface.OnShowListener {
    private final ImageView imageView;
    private final NorbuFragment fragment;

    AchievementShowListener(NorbuFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        fragment.mCallback.play_achievement();
        // new Handler() ties to the calling thread's looper, so the animation runs on that thread.
        new Handler().postDelayed(() -> {
            fragment.achievement_animation(imageView);
        }, 2000); // 2 second in milliseconds.

    }
}
