/*
 * Opens the credits web page in a browser. The intent is first tied to one browser package. If
 * that package is absent, the package is cleared and the same intent is sent to whatever app
 * handles the view action.
 */
package com.telvero.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class SettingsFragmentCreditsClickListener implements View.OnClickListener { public final SettingsFragment fragment;
    public SettingsFragmentCreditsClickListener(SettingsFragment f) { fragment=f; }
    @Override public final void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) {
            fragment.mCallback.play_click();
            final String link = "https://app.example/credits"; final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // NEW_TASK starts the browser in its own task rather than on top of this app's
            // activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); intent.setPackage("com.android.chrome");
            // The retry is outside any try block, so an ActivityNotFoundException with no handler
            // at all is not caught here.
            try { fragment.startActivity(intent); } catch (ActivityNotFoundException e) { intent.setPackage(null); fragment.startActivity(intent); }
        }
    }
}
