/*
 * Opens the FAQ web page. It first aims the view intent at one browser package. When that raises
 * ActivityNotFoundException it clears the package and resends, so any app that handles the view
 * action can open the page.
 */
package com.telvero.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class SettingsFragmentFaqClickListener implements View.OnClickListener { public final SettingsFragment fragment;
    public SettingsFragmentFaqClickListener(SettingsFragment f) { fragment=f; }
    @Override public final void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) { fragment.mCallback.play_click();
            final String link = "https://app.example/faq"; final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // NEW_TASK launches the viewer in a separate task from this app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); intent.setPackage("com.android.chrome");
            // The fallback startActivity is not wrapped, so a device with no handler still throws
            // from here.
            try { fragment.startActivity(intent); } catch (ActivityNotFoundException e) { intent.setPackage(null); fragment.startActivity(intent); } }
    }
}
