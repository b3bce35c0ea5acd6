package com.telvero.android;

import android.view.View;
import android.widget.ImageButton;

/**
 * Toggles the "music" flag, which counts as on when unset, and swaps its icon.
 */
public final class SettingsFragmentMusicClickListener implements View.OnClickListener { public final SettingsFragment fragment; public final ImageButton button;
    public SettingsFragmentMusicClickListener(SettingsFragment f, ImageButton b) { fragment=f; button=b; }
    @Override public final void onClick(View view) { final SettingsFragment f=fragment; final ImageButton b=button;
        if (f.mCallback.get("music",true)) {
            b.setImageResource(R.drawable.music_off_shadeless); f.mCallback.set("music",false); }
        else {
            b.setImageResource(R.drawable.music_on_shadeless); f.mCallback.set("music",true); }
        // adjust_volume runs after the new value is stored. There is no click_moderator check
        // here.
        f.mCallback.adjust_volume(); f.mCallback.play_click(); }
}
