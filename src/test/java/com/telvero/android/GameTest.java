package com.telvero.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as Android does and gives the tests its preferences, screens and texts. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /** Every game this test launched (a recreated activity stays under its controller). */
    static final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @Before
    public void registerSongs() {
        // hour-long songs: Robolectric's looping player doubles its events at each loop of a short one
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // the click guard keeps the last click time in a static field, as in one run of the app
        ValuesClass.LAST_CLICK_TIME = 0;
    }

    /** Ends the test's games, so that no later night switch makes them again, and leaves day on. */
    @After
    public void destroyGames() {
        for (ActivityController<MainActivity> game : launched) {
            Lifecycle.State state = game.get().getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) game.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) game.stop();
            if (state != Lifecycle.State.DESTROYED) game.destroy();
        }
        launched.clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** The launcher intent of the manifest, as the home screen sends it. */
    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telvero.android");
    }

    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        launched.add(game);
        ShadowLooper.idleMainLooper();
        return game;
    }

    static MainActivity start() {
        return launch().get();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A player's saved state: past the move of older versions' data, which renames keys. */
    static SharedPreferences.Editor saved() {
        return prefs().edit().putBoolean("legacy_passed", true);
    }

    /** Taps the view as a player would, past the half-second click guard, and lets the screen settle. */
    static void click(View view) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.performClick());
        // a frame or two: the new screen is laid out
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A tap across the dialog's window at the given share of its height (1 its foot), past the double-click guard. */
    static void touch(Dialog dialog, float down) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        View window = dialog.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, window.getWidth() / 2f, window.getHeight() * down - 2, 0));
        shadowOf(getMainLooper()).idle();
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Fragment screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    static ShadowSoundPool sounds(MainActivity activity) {
        return shadowOf(activity.mSoundPool);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
