/*
 * Leaves the restart screen by playing the click sound and then sending Back to the hosting
 * activity directly, not through the callback.
 */
package com.telvero.android;

import android.view.View;

public final class RestartFragmentExitClickListener implements View.OnClickListener {
    public final RestartFragment fragment;
    public RestartFragmentExitClickListener(RestartFragment f) { fragment=f; }
    @Override public void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) {
            fragment.mCallback.play_click();
            // getActivity is not null-checked, so this relies on the fragment still being attached
            // when the click arrives.
            fragment.getActivity().onBackPressed(); } }
}
