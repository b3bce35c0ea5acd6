/*
 * Toggles background music and its button icon by flipping the stored music flag, then applies the
 * new setting to playback.
 */
package com.telvero.android;

import android.view.View;
import android.widget.ImageButton;

public final class SettingsFragmentMusicClickListener implements View.OnClickListener { public final SettingsFragment fragment; public final ImageButton button;
    public SettingsFragmentMusicClickListener(SettingsFragment f, ImageButton b) { fragment=f; button=b; }
    @Override public final void onClick(View view) {
        // A missing value counts as music on, so the first tap on a fresh install mutes it.
        if (fragment.mCallback.get("music",true)) {
            button.setImageResource(R.drawable.music_off_shadeless); fragment.mCallback.set("music",false); }
        else {
            button.setImageResource(R.drawable.music_on_shadeless); fragment.mCallback.set("music",true); }
        // adjust_volume runs after the flag is stored so it sees the new value; this toggle
        // ignores click_moderator.
        fragment.mCallback.adjust_volume(); fragment.mCallback.play_click(); }
}
