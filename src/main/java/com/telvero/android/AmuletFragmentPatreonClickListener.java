/*
 * Opens an external web page with an ACTION_VIEW intent when click_moderator() returns false. It
 * tries one browser package first and falls back to any handler.
 */
package com.telvero.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AmuletFragmentPatreonClickListener implements View.OnClickListener {

  private final AmuletFragment fragment;

  AmuletFragmentPatreonClickListener(AmuletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.mCallback.click_moderator()) {
      fragment.mCallback.play_click();
      final Intent patreon = new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://www.patreon.com/example-creator"));
      // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
      patreon.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      patreon.setPackage("com.android.chrome");
      try {
        fragment.startActivity(patreon);
      } catch (ActivityNotFoundException e) {
        patreon.setPackage(null);
        fragment.startActivity(patreon);
      }
    }
  }
}
