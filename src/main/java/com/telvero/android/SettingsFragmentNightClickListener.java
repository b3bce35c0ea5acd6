/*
 * Switches night mode on or off and stores the choice under the night flag. It also applies the
 * matching AppCompat default night mode, which affects the whole app rather than only this screen.
 */
package com.telvero.android;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDelegate;

public final class SettingsFragmentNightClickListener implements View.OnClickListener { public final SettingsFragment fragment; public final ImageButton button;
    public SettingsFragmentNightClickListener(SettingsFragment f, ImageButton b) { fragment=f; button=b; }
    @Override public final void onClick(View view) {
        // Unlike music and effects, an unset night flag counts as off, so the first tap turns
        // night mode on.
        if (fragment.mCallback.get("night",false)) {
            button.setImageResource(R.drawable.night_off); fragment.mCallback.set("night",false); AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO); }
        else {
            // setDefaultNightMode is process-wide, so started AppCompat activities may be
            // recreated to pick up the new theme.
            button.setImageResource(R.drawable.night_on); fragment.mCallback.set("night",true); AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES); }
        fragment.mCallback.play_click(); }
}
