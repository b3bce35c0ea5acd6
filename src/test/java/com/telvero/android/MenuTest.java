/*
 * Drives the chapter menus under Robolectric. Each test seeds saved preferences, starts the game,
 * opens the menu through MenuSteps.menu and taps its entries. It then checks the top fragment, the
 * back-stack depth, started intents, played sounds or shown dialogs. Two static helpers are shared
 * checks: opensAlone taps one entry and backs out, and screensCoverTheGame snapshots the
 * preferences, lays each screen over a paragraph with choices and taps where the last choice sits.
 * Tests that change chapter commit the new values before calling start again.
 */
package com.telvero.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class MenuTest extends MenuSteps {

    /** The menu's button opens the screen as the only entry on the back stack; back leaves it. */
    static void opensAlone(MainActivity activity, int id, Class<?> screen) {
        // Taps the entry on a freshly opened menu, so the game screen must be on top when this is
        // called, since menu() starts from the game's pause or stat view.
        click(view(menu(activity), id));
        assertTrue(screen.isInstance(top(activity)));
        // A depth of one means the screen took the menu's place instead of stacking over it, so
        // back lands on the game and the next call can open the menu again.
        assertEquals(1, stack(activity));
        back(activity);
    }

    /** Each screen, put over the game at a paragraph with choices, hides it and keeps a tap on its empty part above the last choice. */
    static void screensCoverTheGame(MainActivity activity, Fragment... screens) {
        // The loop keeps the last visible frame of the six. With no visible choice this stays null
        // and getLocationInWindow throws, so callers must save a paragraph that shows choices.
        View choice = null;
        for (int id : new int[] {R.id.b1_frame, R.id.b2_frame, R.id.b3_frame, R.id.b4_frame, R.id.b5_frame, R.id.b6_frame}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) choice = activity.findViewById(id);
        }
        int[] at = new int[2];
        // These are the window coordinates of the choice's top-left corner; the tap aims at its
        // centre, e.g. a 400 by 100 choice at (0, 900) is tapped at (200, 950).
        choice.getLocationInWindow(at);
        // Copied into a new map, so the later comparison is against the values from before any
        // screen opened, not a live view.
        Map<String, ?> game = new HashMap<>(prefs().getAll());
        for (Fragment screen : screens) {
            open(activity, screen);
            // An opaque background means nothing of the game shows through the screen.
            assertEquals(PixelFormat.OPAQUE, screen.requireView().getBackground().getOpacity());
            // Advances the main looper's clock by 600 ms, so work posted with a delay up to that
            // runs before the tap.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
            long now = SystemClock.uptimeMillis();
            // Down and up share one timestamp and one point, the centre of the chosen frame, so
            // the pair reads as a single tap.
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + choice.getWidth() / 2f, at[1] + choice.getHeight() / 2f, 0));
            }
            // Runs whatever the tap posted before its effects are checked.
            shadowOf(getMainLooper()).idle();
            // The screen still on top and an unchanged preference map show the tap neither closed
            // the screen nor acted on the choice beneath it.
            assertEquals(screen, top(activity));
            assertEquals(game, prefs().getAll());
            // Pops the screen synchronously so the next one starts from the game again.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void screensOverTheGameHideItAndKeepItsTaps() {
        // Paragraph 40 of chapter 1 is used as a paragraph with visible choices, which
        // screensCoverTheGame needs.
        prefs().edit().putInt("c1_paragraph", 40).commit();
        screensCoverTheGame(start(), new ChooseFragment(), new LoadFragment(), new RestartFragment(), new ExitFragment(),
                new OnlineFragment(), new PaymentFragment());
        // key_earned lets chapter_number 2 stand, and chapter 2's own menu screen, StoneFragment,
        // is checked at its paragraph 30.
        prefs().edit().putBoolean("key_earned", true).putInt("chapter_number", 2).putInt("c2_paragraph", 30).commit();
        screensCoverTheGame(start(), new StoneFragment(), new ChooseFragment());
    }

    @Test
    public void chapterOneMenuOpensEveryScreen() {
        // This saved state leaves restart and load usable, unlike the first-paragraph state in
        // restartAndLoadWaitForProgress, as the opensAlone calls check.
        prefs().edit().putInt("c1_paragraph", 12).putBoolean("c1a", true).commit();
        MainActivity activity = start();

        // The menu's back returns to the chapter 1 game and leaves an empty stack.
        click(view(menu(activity), R.id.back));
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertEquals(0, stack(activity));

        opensAlone(activity, R.id.restart_text, RestartFragment.class);

        opensAlone(activity, R.id.load_text, ChooseFragment.class);

        // Achievements is checked by hand because its back returns to the menu, not the game, so
        // the menu's own back has to close it.
        click(view(menu(activity), R.id.achievements_text));
        assertTrue(top(activity) instanceof AchievementsFragment);
        back(activity);
        assertTrue(top(activity) instanceof AmuletFragment);
        click(view(top(activity), R.id.back));

        opensAlone(activity, R.id.settings_text, SettingsFragment.class);

        // The author entry starts a view intent for a web page and leaves the menu on top, which
        // the next tap relies on.
        click(view(menu(activity), R.id.author_text));
        assertLink(activity, "https://www.patreon.com/example-creator");

        click(view(top(activity), R.id.online_text));
        assertTrue(top(activity) instanceof OnlineFragment);
        // Online also takes the menu's place, like the opensAlone screens.
        assertEquals(1, stack(activity));
        back(activity);

        // In chapter 1 with no key, changing chapter leads to the payment screen.
        click(view(menu(activity), R.id.chapter_change_block));
        assertTrue(top(activity) instanceof PaymentFragment);
    }

    @Test
    public void chapterTwoMenuOpensEveryScreen() {
        prefs().edit().putBoolean("key_earned", true).putInt("chapter_number", 2)
                .putInt("c2_paragraph", 7).putBoolean("c2d", true).commit();
        MainActivity activity = start();

        // Here menu() opened the menu from NorbuFragment's stat view, and the menu's back returns
        // there.
        click(view(menu(activity), R.id.back));
        assertTrue(top(activity) instanceof NorbuFragment);
        assertEquals(0, stack(activity));

        // the only entry on the stack is the menu's own
        opensAlone(activity, R.id.restart_text, RestartFragment.class);

        opensAlone(activity, R.id.load_text, ChooseFragment.class);

        click(view(menu(activity), R.id.achievements_text));
        assertTrue(top(activity) instanceof AchievementsFragment);
        back(activity);
        // After back from achievements the menu is on top again; its back closes it.
        click(view(top(activity), R.id.back));

        opensAlone(activity, R.id.settings_text, SettingsFragment.class);

        click(view(menu(activity), R.id.author_text));
        // Chapter 2's author page differs from chapter 1's.
        assertLink(activity, "https://www.patreon.com/examplecreator");

        click(view(top(activity), R.id.online_text));
        assertTrue(top(activity) instanceof OnlineFragment);
        assertEquals(1, stack(activity));
        back(activity);

        // From chapter 2 no payment is asked: the switch goes straight to the chapter 1 game with
        // an empty stack and stores chapter 1.
        click(view(menu(activity), R.id.chapter_change_block));
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertEquals(0, stack(activity));
        assertEquals(1, prefs().getInt("chapter_number", 0));
    }

    @Test
    public void restartAndLoadWaitForProgress() {
        // chapter 1 at its first paragraph, no checkpoint reached
        MainActivity activity = start();
        Fragment menu = menu(activity);
        // An alpha of 0.5 marks both entries dimmed while no progress is saved.
        assertEquals(0.5f, view(menu, R.id.restart_text).getAlpha(), 0f);
        assertEquals(0.5f, view(menu, R.id.load_text).getAlpha(), 0f);
        click(view(menu, R.id.restart_text));
        // A dimmed restart plays the denied click sound instead of opening its screen.
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.button_click_denied));
        click(view(menu, R.id.load_text));
        // Load stays inert too: the menu remains on top.
        assertEquals(menu, top(activity));

        // chapter 2 at its first paragraph, no checkpoint reached
        prefs().edit().putBoolean("key_earned", true).putInt("chapter_number", 2).commit();
        activity = start();
        menu = menu(activity);
        assertEquals(0.5f, view(menu, R.id.restart_text).getAlpha(), 0f);
        assertEquals(0.5f, view(menu, R.id.load_text).getAlpha(), 0f);
        click(view(menu, R.id.restart_text));
        click(view(menu, R.id.load_text));
        assertEquals(menu, top(activity));
        // The one entry is the menu itself, so neither dimmed tap added a screen.
        assertEquals(1, stack(activity));
    }

    @Test
    public void keyOwnerMovesToChapterTwo() {
        // A bought key alone, with no earned one, is enough to change chapter.
        prefs().edit().putBoolean("key_bought", true).commit();
        MainActivity activity = start();
        click(view(menu(activity), R.id.chapter_change_block));
        assertTrue(top(activity) instanceof NorbuFragment);
        assertEquals(0, stack(activity));
        assertEquals(2, prefs().getInt("chapter_number", 0));
    }

    @Test
    public void offlineMenusSayNoInternet() {
        // key_earned lets the second pass run in chapter 2.
        prefs().edit().putBoolean("key_earned", true).commit();
        for (int chapter = 1; chapter <= 2; chapter++) {
            prefs().edit().putInt("chapter_number", chapter).commit();
            MainActivity activity = start();
            // With no active network the app sees the device as offline; this is set after start
            // and before the menu opens.
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Fragment menu = menu(activity);
            click(view(menu, R.id.online_text));
            // Online stays closed: the menu remains on top and a dialog shows the no-internet
            // text.
            assertEquals(menu, top(activity));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.no_internet), ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
            // Dismissed so it does not stay showing into the next chapter's pass.
            dialog.dismiss();
        }
    }
}
