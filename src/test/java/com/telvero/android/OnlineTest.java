/*
 * Walks the cloud-save screen through sign-in, save, load and sign-out under Robolectric. launch
 * returns an ActivityController because signInAnswer has to pause, stop, restart and resume the
 * game around the sign-in result, as a covering activity would. confirm taps the latest dialog's
 * positive button and drains the main looper so the next assertion sees its effects. Preferences
 * seeded with saved() act as the local progress that a backup stores and a load replaces.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Cloud save screen: sign in and out, save, the backup's time, load. */
public class OnlineTest extends GameTest {

    static OnlineFragment online(MainActivity activity) {
        return open(activity, new OnlineFragment());
    }

    /** The sign-in screen covers the game, gives its answer and closes. */
    static void signInAnswer(ActivityController<MainActivity> game, boolean answered) {
        // Takes the intent the tap started for a result; Robolectric removes it from the queue, so
        // each sign-in tap needs one call.
        ShadowActivity.IntentForResult asked = shadowOf(game.get()).getNextStartedActivityForResult();
        game.pause().stop();
        // A yes answer returns RESULT_OK with the request intent as data; a no returns
        // RESULT_CANCELED with no data.
        shadowOf(game.get()).receiveResult(asked.intent, answered ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                answered ? asked.intent : null);
        game.restart().resume();
        // Runs the callbacks the result posted before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Says yes to the confirmation dialog on screen. */
    static AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void signInSaveSeeTheBackupLoadItAndSignOut() {
        // A paragraph, an achievement with its long value, and a font; all four must come back
        // after the load.
        saved().putInt("c1_paragraph", 40).putBoolean("adventurer", true)
                .putLong("timeadventurer", 1_600_000_000_000L).putString("font", "noto_sans").commit();
        ActivityController<MainActivity> game = launch();
        MainActivity activity = game.get();
        OnlineFragment online = online(activity);
        assertEquals(View.VISIBLE, view(online, R.id.sign_in_layout).getVisibility());

        // The sign-in button is a container, so the tap goes to its first child.
        click(((ViewGroup) view(online, R.id.button_sign_in)).getChildAt(0));
        signInAnswer(game, true);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, view(online, R.id.sign_out_layout).getVisibility());
        assertEquals(View.GONE, view(online, R.id.sign_in_layout).getVisibility());
        // Freshly signed in with no backup, the screen says so and hides load.
        assertEquals("You don't have an online saved backup.", text(online, R.id.online_info_signed));
        assertEquals(View.GONE, view(online, R.id.load_description).getVisibility());

        click(view(online, R.id.button_save));
        assertEquals("Are you sure? ", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        confirm();

        click(view(online, R.id.back));
        assertTrue(top(activity) instanceof DrakiarFragment);
        // Local progress moves on after the backup: a new paragraph and a key the backup lacks.
        saved().putInt("c1_paragraph", 77).putInt("c1_magic", 3).commit();

        online = online(activity);
        assertEquals("Last online backup: moments ago", text(online, R.id.online_info_signed));
        assertEquals(View.VISIBLE, view(online, R.id.load_description).getVisibility());

        click(view(online, R.id.load_description));
        assertEquals("Your game progress in this phone will be lost.",
                ((TextView) confirm().findViewById(android.R.id.message)).getText().toString());
        // The load replaced local values rather than merging them: the paragraph is back to 40,
        // c1_magic is gone, and the achievement, its long value and the font survive.
        assertEquals(40, prefs().getInt("c1_paragraph", 0));
        assertFalse(prefs().contains("c1_magic"));
        assertTrue(prefs().getBoolean("adventurer", false));
        assertEquals(1_600_000_000_000L, prefs().getLong("timeadventurer", 0));
        assertEquals("noto_sans", prefs().getString("font", null));
        // After loading, the game is back on top with an empty stack.
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertEquals(0, stack(activity));
        assertTrue(texts(activity.getWindow().getDecorView())
                .contains("Successfully received game progress from your Google Play Games account."));

        online = online(activity);
        // Signing out shows the sign-in layout again and clears the last signed-in account.
        click(view(online, R.id.button_sign_out));
        assertEquals(View.VISIBLE, view(online, R.id.sign_in_layout).getVisibility());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void cancelledSignInAndSavingOfflineChangeNothing() {
        saved().putInt("c1_paragraph", 40).commit();
        ActivityController<MainActivity> game = launch();
        MainActivity activity = game.get();
        OnlineFragment online = online(activity);
        click(((ViewGroup) view(online, R.id.button_sign_in)).getChildAt(0));
        // A cancelled sign-in shows an error dialog and keeps the sign-in layout.
        signInAnswer(game, false);
        assertEquals("There was an issue with sign-in. Please try again later.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, view(online, R.id.sign_in_layout).getVisibility());

        click(((ViewGroup) view(online, R.id.button_sign_in)).getChildAt(0));
        signInAnswer(game, true);
        // Offline after signing in, so the confirmed save cannot go through.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(view(online, R.id.button_save));
        confirm();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No Internet connection."));

        click(view(online, R.id.back));
        // Reopened, the screen still reports no backup, so the failed save stored nothing.
        online = online(activity);
        assertEquals("You don't have an online saved backup.", text(online, R.id.online_info_signed));
    }
}
