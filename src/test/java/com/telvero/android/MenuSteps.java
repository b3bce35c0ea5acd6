package com.telvero.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The steps of the menu and screen tests: open the chapter's menu, tap a view, read the screen on top. */
public abstract class MenuSteps extends GameTest {

    @Before
    public void longSongsAndFreshClock() {
        // a looping song makes Robolectric's player post two events at each loop, so 100 ms songs
        // flood the looper within a couple of seconds of clicking: these songs last an hour
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // the click throttle keeps the last click time of an earlier test's clock
        ValuesClass.LAST_CLICK_TIME = 0;
        // a player whose saved data has already been moved to the current names
        prefs().edit().putBoolean("legacy_passed", true).commit();
    }

    /** Taps the view as a player would, past the half-second click throttle, and lets the screen settle. */
    static void click(View view) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.performClick());
        // a frame or two: the new screen is laid out
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
    }

    /** The screen on top of R.id.container. */
    static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static View view(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    /** Opens the chapter's menu from the game screen (chapter 1 pause, chapter 2 stone). */
    static Fragment menu(MainActivity activity) {
        click(view(top(activity), top(activity) instanceof NorbuFragment ? R.id.stat_click : R.id.pause));
        Fragment menu = top(activity);
        assertTrue(menu instanceof AmuletFragment || menu instanceof StoneFragment);
        return menu;
    }

    static int stack(MainActivity activity) {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    /** The page the last tap opened in the browser. */
    static void assertLink(MainActivity activity, String url) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }
}
