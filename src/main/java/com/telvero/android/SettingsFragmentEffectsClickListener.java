/*
 * Toggles sound effects and their button icon, flipping the stored effects flag.
 */
package com.telvero.android;

import android.view.View;
import android.widget.ImageButton;

public final class SettingsFragmentEffectsClickListener implements View.OnClickListener { public final SettingsFragment fragment; public final ImageButton button;
    public SettingsFragmentEffectsClickListener(SettingsFragment f, ImageButton b) { fragment=f; button=b; }
    @Override public final void onClick(View view) {
        // An unset flag counts as on, so the first tap turns effects off; click_moderator is not
        // consulted here.
        if (fragment.mCallback.get("effects",true)) {
            button.setImageResource(R.drawable.sound_off_shadeless); fragment.mCallback.set("effects",false); }
        else {
            button.setImageResource(R.drawable.sound_on_shadeless); fragment.mCallback.set("effects",true); }
        // Plays after the flag changes, so turning effects back on makes this click audible,
        // presumably if play_click reads the flag.
        fragment.mCallback.play_click(); }
}
