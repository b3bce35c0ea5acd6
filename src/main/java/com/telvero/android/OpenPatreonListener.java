/*
 * Click handler that opens a fixed web page in a browser as a new task. It first aims the intent
 * at one browser package and falls back to any app that can view the address.
 */
package com.telvero.android;

import android.view.View;

public final class OpenPatreonListener implements View.OnClickListener {

    private final StoneFragment stoneFragment;


    public OpenPatreonListener(StoneFragment stoneFragment) {
        this.stoneFragment = stoneFragment;
    }
    @Override
    public void onClick(View v) {
        if (stoneFragment.mCallback.click_moderator()) { return; }
        stoneFragment.mCallback.play_click();
        final String patreon_link = "https://www.patreon.com/examplecreator";
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(patreon_link));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // If that package is missing, startActivity throws ActivityNotFoundException and the catch
        // retries with no package set. A failure on that second try is not caught.
        intent.setPackage("com.android.chrome");
        try {
            stoneFragment.startActivity(intent);
        }
        catch (android.content.ActivityNotFoundException ex) {
            // Chrome is not installed, let the system pick a browser
            intent.setPackage(null);
            stoneFragment.startActivity(intent);
        }
    }
}
