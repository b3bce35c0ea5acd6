/*
 * Offers to share the app's store page. It builds a plain-text ACTION_SEND intent whose text is
 * the store address with this app's package name appended, uses the app name as subject, and wraps
 * it in a system chooser.
 */
package com.telvero.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class SettingsFragmentShareClickListener implements View.OnClickListener { public final SettingsFragment fragment;
    public SettingsFragmentShareClickListener(SettingsFragment f) { fragment=f; }
    @Override public final void onClick(View view) {
        if (!fragment.mCallback.click_moderator()) {
            // The application context serves only to read the package name; getActivity must be
            // non-null here.
            fragment.mCallback.play_click(); final Context c=fragment.getActivity().getApplicationContext();
            final String playstore = "https://play.google.com/store/apps/details?id=" + c.getPackageName(); final Intent share = new Intent(Intent.ACTION_SEND); share.putExtra(Intent.EXTRA_TEXT, playstore);
            // The chooser has a null title, so the system uses its default wording; the mime type
            // must be set for share targets to match.
            share.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name)); share.setType("text/plain"); fragment.startActivity(Intent.createChooser(share, null)); }
    }
}
