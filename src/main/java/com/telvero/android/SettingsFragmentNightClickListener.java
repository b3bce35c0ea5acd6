package com.telvero.android;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Toggles the "night" flag, which counts as off when unset, and applies it app-wide through
 * AppCompatDelegate.
 */
public final class SettingsFragmentNightClickListener implements View.OnClickListener { public final SettingsFragment fragment; public final ImageButton button;
    public SettingsFragmentNightClickListener(SettingsFragment f, ImageButton b) { fragment=f; button=b; }
    @Override public final void onClick(View view) { final SettingsFragment f=fragment; final ImageButton b=button;
        if (f.mCallback.get("night",false)) {
            // Changing the default night mode recreates started activities so the new mode takes
            // effect.
            b.setImageResource(R.drawable.night_off); f.mCallback.set("night",false); AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO); }
        else {
            b.setImageResource(R.drawable.night_on); f.mCallback.set("night",true); AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES); }
        f.mCallback.play_click(); }
}
