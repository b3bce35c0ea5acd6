package com.telvero.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Opens the game's screens as its menus do and taps their views as a player would. */
public abstract class ScreenTest extends GameTest {

    @Before
    public void freshClock() {
        // the click throttle keeps the last click time of an earlier test's clock
        ValuesClass.LAST_CLICK_TIME = 0;
        // Robolectric's looping player schedules its loop twice each time round, so a 100 ms song
        // floods the main looper within two seconds of idling: here a song lasts an hour
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** A player's saved state: past the move of older versions' data, which renames keys. */
    static SharedPreferences.Editor saved() {
        return prefs().edit().putBoolean("legacy_passed", true);
    }

    /** Past the half-second click throttle, taps the view, then lets the screen settle. */
    static void click(View view) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** Puts the screen over the game as the chapter menus do: added to the container, on the back stack. */
    static <T extends Fragment> T open(MainActivity activity, T screen) {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, screen)
                .addToBackStack(null).commit();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** The screen on top of R.id.container. */
    static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static int stack(MainActivity activity) {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    static <T extends View> T view(Fragment screen, int id) {
        return screen.requireView().findViewById(id);
    }
}
