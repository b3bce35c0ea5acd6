/*
 * Drives chapter two through the activity's real views. Each case writes a save into shared
 * preferences with `at` and starts the activity, presses choice frames with `choose`, then checks
 * the stored paragraph, stats and flags against the visible texts, badges and dialogs. All helpers
 * read one preferences store, and `at` clears it first, so each scenario starts only from the
 * values it lists. Dialog checks read the most recent dialog Robolectric recorded, so they must
 * run after the action that opens it. Most cases chain presses, and each press depends on the
 * state the previous landing saved.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import androidx.fragment.app.Fragment;

import java.time.Duration;

/** Chapter 2 as a player who owns the key plays it, on MainActivity's real screen. */
public class ChapterTwoTest extends GameTest {

    /** A key owner whose chapter-2 save stands on the paragraph, with the given other values. */
    static MainActivity at(int paragraph, Object... values) {
        // The store is cleared before writing, so nothing from an earlier scenario leaks in.
        // key_earned, chapter 2 and the paragraph are written first, and the caller's pairs after
        // them, so a pair can overwrite those keys.
        android.content.SharedPreferences.Editor edit = prefs().edit().clear()
                .putBoolean("key_earned", true).putInt("chapter_number", 2).putInt("c2_paragraph", paragraph);
        // values is read as key/value pairs, as in at(8, "c2_agility", 19). A Boolean value goes
        // to putBoolean and any other value is cast to Integer, so each key must be a String, each
        // value a Boolean or Integer, and the array must have an even length.
        for (int i = 0; i < values.length; i += 2) {
            if (values[i + 1] instanceof Boolean) edit.putBoolean((String) values[i], (Boolean) values[i + 1]);
            else edit.putInt((String) values[i], (Integer) values[i + 1]);
        }
        // commit writes synchronously, so the save is stored before start() runs.
        edit.commit();
        return start();
    }

    /**
     * button is 1-based: 1 picks b1_frame and 6 picks b6_frame. The visibility assertion makes a
     * press on a hidden choice fail the test instead of clicking a view the player could not
     * reach.
     */
    static void choose(MainActivity activity, int button) {
        int[] frames = {R.id.b1_frame, R.id.b2_frame, R.id.b3_frame, R.id.b4_frame, R.id.b5_frame, R.id.b6_frame};
        View frame = activity.findViewById(frames[button - 1]);
        assertEquals(View.VISIBLE, frame.getVisibility());
        click(frame);
    }

    /** Every text the player sees, the snack bar's included. */
    static java.util.List<String> seen(MainActivity activity) {
        // Starting from the decor view covers the whole activity window, not only the current
        // fragment's layout.
        return texts(activity.getWindow().getDecorView());
    }

    static Dialog dialog() {
        // Asserting isShowing makes every dialog check fail if the latest dialog was already
        // dismissed, instead of reading its stale views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static String dialogText(int id) {
        // The id must name a TextView inside the latest showing dialog; any other view type throws
        // ClassCastException.
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static int paragraph() {
        // The default 1 applies only when no paragraph key exists; at() always writes one.
        return prefs().getInt("c2_paragraph", 1);
    }

    @Test
    public void readingAndChoosing() {
        // Choice 2 at paragraph 2 lands at 13. Paragraph 13 has four choices, so b4 carries a
        // label while b5's frame is gone.
        MainActivity activity = at(2);
        choose(activity, 2);
        assertEquals(13, paragraph());
        assertEquals("Paragraph 13.", text(activity, R.id.norbu_text));
        assertEquals("Choice 4 of paragraph 13", text(activity, R.id.b4));
        assertEquals(View.GONE, activity.findViewById(R.id.b5_frame).getVisibility());
    }

    @Test
    public void sixStatsTheirBadgesAndTheStartingStat() {
        // The badges start at the defaults: life 30, magic 40, luck 50%, agility 20, morale 30,
        // wealth 50. At 70, choice 3 sets the starting stat: luck 50 + 20 = 70, announced as "Luck
        // +20". The route then goes 2 → 13 → 33.
        MainActivity activity = at(1);
        assertEquals("30", text(activity, R.id.life_badge));
        assertEquals("40", text(activity, R.id.magic_badge));
        assertEquals("50%", text(activity, R.id.luck_badge));
        assertEquals("20", text(activity, R.id.agility_badge));
        assertEquals("30", text(activity, R.id.morale_badge));
        assertEquals("50", text(activity, R.id.wealth_badge));
        choose(activity, 1);
        assertEquals(70, paragraph());
        assertEquals("Choice 6 of paragraph 70", text(activity, R.id.b6));
        choose(activity, 3);
        assertEquals(2, paragraph());
        assertEquals(70, prefs().getInt("c2_luck", 0));
        assertEquals("70%", text(activity, R.id.luck_badge));
        assertEquals("Luck +20", text(activity, R.id.notification_text));
        choose(activity, 2);
        choose(activity, 2);
        assertEquals(33, paragraph());
    }

    /** Measured with real fonts: each number whole on one line in the 320dp window. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSixNumbersFitTheBar() {
        // Native graphics mode measures real glyphs. A visible rect as wide as the badge means
        // nothing is clipped sideways, and a line count of 1 means the number did not wrap.
        MainActivity activity = at(61);
        for (int id : new int[] {R.id.life_badge, R.id.magic_badge, R.id.luck_badge, R.id.agility_badge, R.id.morale_badge, R.id.wealth_badge}) {
            TextView badge = activity.findViewById(id);
            Rect seen = new Rect();
            assertTrue(badge.getGlobalVisibleRect(seen));
            assertEquals(badge.getWidth(), seen.width());
            assertEquals(1, badge.getLineCount());
        }
    }

    @Test
    public void luckMagicAndAgilityChecks() {
        // With luck 100 the check at 30 passes to 68. With luck 0 the check at 36 fails to 38,
        // luck is stored as -20 (below zero), and life drops from 30 to 20.
        MainActivity activity = at(30, "c2_luck", 100);
        choose(activity, 1);
        assertEquals(68, paragraph());
        assertEquals("You were lucky!", text(activity, R.id.notification_text));

        activity = at(36, "c2_luck", 0);
        choose(activity, 1);
        assertEquals(38, paragraph());
        assertEquals("Paragraph 38. Values: 20, 10.", text(activity, R.id.norbu_text));
        assertEquals("You were unlucky.", text(activity, R.id.notification_text));
        assertEquals(-20, prefs().getInt("c2_luck", 0));
        assertEquals("20", text(activity, R.id.life_badge));

        // Landing at 64 costs 5 morale (30 → 25). With magic 50 the check at 71 passes to 22 and
        // costs 5 magic (50 → 45).
        activity = at(63);
        choose(activity, 1);
        assertEquals(64, paragraph());
        assertEquals("25", text(activity, R.id.morale_badge));
        activity = at(71, "c2_magic", 50);
        choose(activity, 1);
        assertEquals(22, paragraph());
        assertEquals("Your magical affinity was powerful enough!", text(activity, R.id.notification_text));
        assertEquals("45", text(activity, R.id.magic_badge));

        // The agility check at 8 passes at the default 20 (landing at 15) and fails at 19 (landing
        // at 14, with life 30 → 10). So 20 is enough and 19 is not.
        activity = at(8);
        choose(activity, 1);
        assertEquals(15, paragraph());
        activity = at(8, "c2_agility", 19);
        choose(activity, 1);
        assertEquals(14, paragraph());
        assertEquals("You weren't agile enough…", text(activity, R.id.notification_text));
        assertEquals("10", text(activity, R.id.life_badge));
    }

    @Test
    public void paying() {
        // The witch's fee is 30: 35 − 30 = 5 and the player lands at 141. With 25 coins the press
        // is refused, so paragraph and wealth stay put and the refusal appears as a passing
        // message rather than the notification text.
        MainActivity activity = at(129, "c2_wealth", 35);
        choose(activity, 3);
        assertEquals(141, paragraph());
        assertEquals(5, prefs().getInt("c2_wealth", 0));
        assertEquals("5", text(activity, R.id.wealth_badge));
        assertEquals("You paid the witch 30 coins.", text(activity, R.id.notification_text));

        activity = at(129, "c2_wealth", 25);
        choose(activity, 3);
        assertEquals(129, paragraph());
        assertEquals(25, prefs().getInt("c2_wealth", 0));
        assertTrue(seen(activity).contains("Not enough coins!"));
    }

    @Test
    public void storeAt245() {
        // The store lists five prices of 10. Buying the axe takes 15 to 5 and dims b2 to half
        // alpha. The boots then cost more than the 5 left and are refused. Pressing b2 again
        // returns the axe and refunds to 15. The coat is bought before leaving to 204, where b1 is
        // back to full alpha.
        MainActivity activity = at(245, "c2_wealth", 15);
        assertEquals("Paragraph 245. Values: 10, 10, 10, 10, 10.", text(activity, R.id.norbu_text));
        choose(activity, 2);
        assertTrue(prefs().getBoolean("axe", false));
        assertEquals("5", text(activity, R.id.wealth_badge));
        assertEquals(0.5f, activity.findViewById(R.id.b2).getAlpha(), 0);
        choose(activity, 3);
        assertFalse(prefs().getBoolean("boots", false));
        assertTrue(seen(activity).contains("Not enough coins."));
        choose(activity, 2);
        assertFalse(prefs().getBoolean("axe", false));
        assertEquals(15, prefs().getInt("c2_wealth", 0));
        choose(activity, 1);
        choose(activity, 6);
        assertEquals(204, paragraph());
        assertTrue(prefs().getBoolean("coat", false));
        assertEquals(1f, activity.findViewById(R.id.b1).getAlpha(), 0);
    }

    @Test
    public void ditchingAt239() {
        // At 239 a held item's button is fully opaque and one not held is dimmed. Ditching the axe
        // clears axe, sets ditched_axe and dims b2; a second press takes it back. Pressing the
        // unowned coat is refused with a message.
        MainActivity activity = at(239, "axe", true);
        assertEquals(0.5f, activity.findViewById(R.id.b1).getAlpha(), 0);
        assertEquals(1f, activity.findViewById(R.id.b2).getAlpha(), 0);
        choose(activity, 2);
        assertFalse(prefs().getBoolean("axe", true));
        assertTrue(prefs().getBoolean("ditched_axe", false));
        assertEquals(0.5f, activity.findViewById(R.id.b2).getAlpha(), 0);
        choose(activity, 2);
        assertTrue(prefs().getBoolean("axe", false));
        choose(activity, 1);
        assertFalse(prefs().getBoolean("coat", false));
        assertTrue(seen(activity).contains("You don't own this object!"));
        choose(activity, 6);
        assertEquals(217, paragraph());
    }

    @Test
    public void papersAt207() {
        // Investigating the notebook costs 10 morale (30 → 20) and dims b1. A second press undoes
        // both. The route 2, 4 reaches 237, and choice 1 there moves to 204 with the book instead
        // of the notebook and morale at 20.
        MainActivity activity = at(207);
        assertEquals("Paragraph 207. Value: 10.", text(activity, R.id.norbu_text));
        choose(activity, 1);
        assertTrue(prefs().getBoolean("investigated_notebook", false));
        assertEquals("20", text(activity, R.id.morale_badge));
        assertEquals(0.5f, activity.findViewById(R.id.b1).getAlpha(), 0);
        choose(activity, 1);
        assertFalse(prefs().getBoolean("investigated_notebook", true));
        assertEquals(30, prefs().getInt("c2_morale", 0));
        choose(activity, 2);
        choose(activity, 4);
        assertEquals(237, paragraph());
        assertEquals(1f, activity.findViewById(R.id.b2).getAlpha(), 0);
        choose(activity, 1);
        assertEquals(204, paragraph());
        assertTrue(prefs().getBoolean("book", false));
        assertFalse(prefs().getBoolean("notebook", false));
        assertEquals(20, prefs().getInt("c2_morale", 0));
    }

    @Test
    public void visitOnceItemAndCountdownGates() {
        // The general store can be entered once: 201 → 245, leave to 204, and choice 4 at 204 is
        // then refused with a message.
        MainActivity activity = at(201);
        choose(activity, 4);
        assertEquals(245, paragraph());
        choose(activity, 6);
        choose(activity, 4);
        assertEquals(204, paragraph());
        assertTrue(seen(activity).contains("You've already been to the general store."));

        // Holding the switchblade does not open the axe choice at 240; choice 2 still leads on to
        // 244.
        activity = at(240, "switchblade", true);
        choose(activity, 1);
        assertEquals(240, paragraph());
        assertTrue(seen(activity).contains("You don't have an axe!"));
        choose(activity, 2);
        assertEquals(244, paragraph());

        // The route 32 → 29, then two more presses reaching 40 and then 34, is the unguarded
        // baseline for the guarded runs below.
        activity = at(32);
        choose(activity, 1);
        assertEquals(29, paragraph());
        choose(activity, 1);
        choose(activity, 3);
        assertEquals(40, paragraph());
        choose(activity, 1);
        assertEquals(34, paragraph());

        // a press that the click guard holds back keeps the place and the countdown for the next one
        activity = at(33);
        // The dropped press leaves 33 in place, and the next press still lands at 30. At 32 the
        // dropped press does not use up a step either: the next press gives 29, as in the
        // baseline.
        tooSoon(activity.findViewById(R.id.b1_frame));
        assertEquals(33, paragraph());
        choose(activity, 1);
        assertEquals(30, paragraph());
        activity = at(32);
        tooSoon(activity.findViewById(R.id.b1_frame));
        choose(activity, 1);
        assertEquals(29, paragraph());
    }

    /** A press within half a second of the last one, which the click guard drops. */
    static void tooSoon(View frame) {
        // The static LAST_CLICK_TIME is set to now, so the immediate performClick comes within the
        // guard's half second and is dropped. The value stays in the static field after this
        // method returns.
        ValuesClass.LAST_CLICK_TIME = SystemClock.elapsedRealtime();
        frame.performClick();
    }

    @Test
    public void backpackCards() {
        // With lapel and shard held at 61, slots 3 and 4 carry titles while the unused title 2 and
        // icon 6 are gone. Opening plays backpack_up and a touch closes the dialog with
        // backpack_down.
        MainActivity activity = at(61, "lapel", true, "shard", true);
        click(activity.findViewById(R.id.backpack));
        assertEquals("Lapel pin", dialogText(R.id.backpack_card_title3));
        assertEquals("Ice shard", dialogText(R.id.backpack_card_title4));
        assertEquals(View.GONE, dialog().findViewById(R.id.backpack_card_title2).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.backpack_icon6).getVisibility());
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.backpack_up));
        touch(dialog(), 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.backpack_down));
    }

    @Test
    public void statsTutorial() {
        // Choice 6 at 70 opens the tutorial without moving. clearPlayed makes the later
        // button_click check count only the closing touch.
        MainActivity activity = at(70);
        choose(activity, 6);
        assertEquals(70, paragraph());
        assertEquals("Luck", dialogText(R.id.stats_tutorial_text_luck_title));
        sounds(activity).clearPlayed();
        touch(dialog(), 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.button_click));
    }

    @Test
    public void achievements() {
        // Agility 30 passes at 65 and lands at 57, which stores alpinist with a positive time.
        // Pausing the choreographer right after the press freezes the ribbon's animation, so 2100
        // ms of idling finds the 760 ms spin still attached. An ACTION_UP touch then dismisses the
        // dialog.
        MainActivity activity = at(65, "c2_agility", 30);
        choose(activity, 1);
        ShadowChoreographer.setPaused(true); // no more frames: the ribbon keeps the animation it gets
        assertEquals(57, paragraph());
        assertTrue(prefs().getBoolean("alpinist", false));
        assertTrue(prefs().getLong("timealpinist", 0) > 0);
        Dialog dialog = dialog();
        assertEquals("Alpinist", dialogText(R.id.achievement_hint));
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.achievement));
        View ribbon = dialog.findViewById(R.id.ribbon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(760, ribbon.getAnimation().getDuration()); // the spin, two seconds after the sound
        assertTrue(dialog.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkpoints() {
        // Landing at 54 sets c2c and copies the save under the c2c_ prefix: paragraph 54 and life
        // 12.
        MainActivity activity = at(56, "c2_life", 12);
        choose(activity, 1);
        assertEquals(54, paragraph());
        assertEquals("Checkpoint reached.", text(activity, R.id.notification_text));
        assertTrue(prefs().getBoolean("c2c", false));
        assertEquals(54, prefs().getInt("c2c_c2_paragraph", 0));
        assertEquals(12, prefs().getInt("c2c_c2_life", 0));
    }

    @Test
    public void statDeath() {
        // A stat already at zero overrides the chosen target: life 0 sends the player to 281 and
        // sets c2_dead, and morale 0 sends them to 282 and sets c2_ghost.
        MainActivity activity = at(13, "c2_life", 0);
        choose(activity, 1);
        assertEquals(281, paragraph());
        assertTrue(prefs().getBoolean("c2_dead", false));
        assertEquals("You have no life left.", text(activity, R.id.notification_text));
        activity = at(13, "c2_morale", 0);
        choose(activity, 1);
        assertEquals(282, paragraph());
        assertTrue(prefs().getBoolean("c2_ghost", false));
    }

    @Test
    public void deathAndGhostWithTheStoneMenu() {
        // Choice 1 at 3 lands at 4 and sets c2_dead. Clicking stat_click opens the ghost dialog
        // with a scale animation and the ghost sound, leaves c2_ghost false, and pushes the stone
        // screen. After popping back, choice 1 at 4 goes straight to the stone screen and shows no
        // dialog.
        MainActivity activity = at(3);
        choose(activity, 1);
        assertEquals(4, paragraph());
        assertTrue(prefs().getBoolean("c2_dead", false));
        dialog().dismiss();
        click(activity.findViewById(R.id.stat_click));
        assertTrue(dialog().findViewById(R.id.ghost_text).getAnimation() instanceof android.view.animation.ScaleAnimation);
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.ghost));
        assertFalse(prefs().getBoolean("c2_ghost", true));
        assertTrue(top(activity) instanceof StoneFragment);
        dialog().dismiss();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(top(activity) instanceof NorbuFragment);
        choose(activity, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(top(activity) instanceof StoneFragment);
    }

    @Test
    public void victoryAt329AndStay() {
        // 325 → 329 grants veteran, and choice 1 there opens the victory dialog with exactly three
        // texts in that order. Staying closes it and shows the stone screen.
        MainActivity activity = at(325);
        choose(activity, 1);
        assertEquals(329, paragraph());
        assertTrue(prefs().getBoolean("veteran", false));
        choose(activity, 1);
        Dialog victory = dialog();
        assertEquals(java.util.List.of("Victory!", "You finished the chapter.", "Stay in chapter 2"),
                texts(victory.getWindow().getDecorView()));
        click(victory.findViewById(R.id.stay_text));
        assertFalse(victory.isShowing());
        assertTrue(top(activity) instanceof StoneFragment);
    }

    @Test
    public void pauseDialogAndEachOfItsButtons() {
        // close_pause and colophon leave NorbuFragment on top, while the other three push a
        // screen. That screen is popped when i > 1 so the next round finds the pause button again.
        // Colophon opens a second dialog, which is dismissed before the next round.
        MainActivity activity = at(2);
        int[] buttons = {R.id.close_pause, R.id.colophon, R.id.restore, R.id.checkpoints, R.id.settings};
        Class<?>[] screens = {NorbuFragment.class, NorbuFragment.class, OnlineFragment.class, ChooseFragment.class, SettingsFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(R.id.pause));
            Dialog pause = dialog();
            assertEquals("Continue", dialogText(R.id.continue_text));
            click(pause.findViewById(buttons[i]));
            assertFalse(pause.isShowing());
            assertTrue(screens[i].isInstance(top(activity)));
            if (buttons[i] == R.id.colophon) {
                assertTrue(texts(dialog().getWindow().getDecorView()).contains("Colophon"));
                dialog().dismiss();
            }
            if (i > 1) activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void statRules() {
        // a stat emptied by a paragraph kills on the next landing; the badge shows 0, the value stays
        MainActivity activity = at(12, "c2_agility", 0, "c2_life", 10);
        // Choice 1 at 12 with life 10 lands at 62 and stores life -10. The badge clamps to "0" in
        // the empty colour, and the next press goes to 281.
        choose(activity, 1);
        assertEquals(62, paragraph());
        assertEquals(-10, prefs().getInt("c2_life", 0));
        assertEquals("0", text(activity, R.id.life_badge));
        assertEquals(activity.getColor(R.color.stat_life_empty), ((TextView) activity.findViewById(R.id.life_badge)).getCurrentTextColor());
        choose(activity, 1);
        assertEquals(281, paragraph());

        // life is looked at before morale, and the chosen paragraph's own effects are skipped
        activity = at(48, "c2_life", 0, "c2_morale", 0, "lapel", true);
        // With life and morale both 0 the result is 281, not 282. The target's effects (losing the
        // lapel and writing magic, as itemRules shows for this same press) never happen.
        choose(activity, 1);
        assertEquals(281, paragraph());
        assertTrue(prefs().getBoolean("lapel", false));
        assertFalse(prefs().contains("c2_magic"));

        // the starting stat is its default plus the bonus, whatever it was before
        activity = at(70, "c2_magic", 90);
        // The start bonus replaces the old value: magic 90 becomes 40 + 10 = 50.
        choose(activity, 2);
        assertEquals(50, prefs().getInt("c2_magic", 0));

        // laying a paragraph again (as on resume) shows its numbers without applying them
        activity = at(14);
        // The start lays paragraph 14 with its number 20 shown, yet life stays at 30.
        assertEquals("Paragraph 14. Value: 20.", text(activity, R.id.norbu_text));
        assertEquals("30", text(activity, R.id.life_badge));
    }

    @Test
    public void achievementRules() {
        // unlucky and adept are looked at after every landing
        MainActivity activity = at(266, "lapel", true, "c2_magic", 110, "c2_luck", 0);
        // Landing at 264 raises magic 110 → 200 and sets adept, unlucky and c2_dead in one step.
        choose(activity, 1);
        assertEquals(264, paragraph());
        assertEquals(200, prefs().getInt("c2_magic", 0));
        assertTrue(prefs().getBoolean("adept", false));
        assertTrue(prefs().getBoolean("unlucky", false));
        assertTrue(prefs().getBoolean("c2_dead", false));

        // each achievement shows once
        activity = at(3, "statue", true);
        // statue is already set, so landing at 4 opens no new dialog and writes no timestatue.
        int shown = ShadowDialog.getShownDialogs().size();
        choose(activity, 1);
        assertEquals(4, paragraph());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(prefs().contains("timestatue"));
    }

    @Test
    public void moneyRules() {
        // Paying exactly the 30 fee is allowed and leaves 0 coins.
        MainActivity activity = at(129, "c2_wealth", 30);
        choose(activity, 3);
        assertEquals(141, paragraph());
        assertEquals("0", text(activity, R.id.wealth_badge));

        // the thief takes every coin and the text names how many
        activity = at(104, "c2_wealth", 35);
        choose(activity, 3);
        assertEquals(122, paragraph());
        assertEquals(35, prefs().getInt("stolen_money", 0));
        assertEquals(0, prefs().getInt("c2_wealth", -1));
        assertEquals("Paragraph 122. Values: 10, 35.", text(activity, R.id.norbu_text));

        // the bribe at 16 asks for 20 coins and takes none
        activity = at(16, "c2_wealth", 19);
        choose(activity, 3);
        assertEquals(16, paragraph());
        assertTrue(seen(activity).contains("Not enough coins."));
        activity = at(16, "c2_wealth", 20);
        choose(activity, 3);
        assertEquals(21, paragraph());
        assertEquals(20, prefs().getInt("c2_wealth", 0));
    }

    @Test
    public void itemRules() {
        // the pin stolen at 67 is frozen at 52, and the lord fights without it at 318
        MainActivity activity = at(48, "lapel", true);
        // Landing from 48 clears lapel, sets frozen and stores magic -10. At 318, frozen leads to
        // 321 and its absence to 327.
        choose(activity, 1);
        assertFalse(prefs().getBoolean("lapel", true));
        assertTrue(prefs().getBoolean("frozen", false));
        assertEquals(-10, prefs().getInt("c2_magic", 0));
        activity = at(318, "frozen", true);
        choose(activity, 1);
        assertEquals(321, paragraph());
        activity = at(318);
        choose(activity, 1);
        assertEquals(327, paragraph());

        // three of the five store items open 261, fewer lead to 257
        activity = at(227, "coat", true, "axe", true, "boots", true);
        // coat, axe and boots are three of the five items, so the press reaches 261; coat and
        // spade are only two, so it reaches 257.
        choose(activity, 3);
        assertEquals(261, paragraph());
        activity = at(227, "coat", true, "spade", true);
        choose(activity, 3);
        assertEquals(257, paragraph());

        // 227 and 265 share one consultation; the notebook outranks book and leaflet at 326
        activity = at(265);
        // 265 → 266; a save holding consultation makes 227 lead to 268. At 326 notebook plus book
        // gives 305, leaflet alone gives 313, and none of them is refused with a message.
        choose(activity, 1);
        assertEquals(266, paragraph());
        activity = at(227, "consultation", true);
        choose(activity, 1);
        assertEquals(268, paragraph());
        activity = at(326, "notebook", true, "book", true);
        choose(activity, 1);
        assertEquals(305, paragraph());
        activity = at(326, "leaflet", true);
        choose(activity, 1);
        assertEquals(313, paragraph());
        activity = at(326);
        choose(activity, 1);
        assertEquals(326, paragraph());
        assertTrue(seen(activity).contains("You don't have Tom's notebook with you."));
    }

    @Test
    public void checkpointRules() {
        // a checkpoint already reached is neither announced nor copied again
        MainActivity activity = at(56, "c2c", true);
        // With c2c already set, landing at 54 shows no notification and writes no
        // c2c_c2_paragraph.
        choose(activity, 1);
        assertEquals(54, paragraph());
        assertEquals(View.GONE, activity.findViewById(R.id.notification_text).getVisibility());
        assertFalse(prefs().contains("c2c_c2_paragraph"));

        // 47 lays its own text with a number after the checkpoint
        activity = at(46);
        // Choice 3 at 46 lands at 47 with value 5, fills the c2b_ checkpoint copy, and raises
        // morale 30 → 35.
        choose(activity, 3);
        assertEquals("Paragraph 47. Value: 5.", text(activity, R.id.norbu_text));
        assertEquals("Checkpoint reached.", text(activity, R.id.notification_text));
        assertEquals(47, prefs().getInt("c2b_c2_paragraph", 0));
        assertEquals(35, prefs().getInt("c2_morale", 0));
    }

    @Test
    public void clickRules() {
        // a second tap within half a second is not taken
        MainActivity activity = at(2);
        // choose lands at 3, and the immediate performClick falls inside the guard, so the
        // paragraph stays 3.
        choose(activity, 1);
        activity.findViewById(R.id.b1_frame).performClick();
        assertEquals(3, paragraph());
    }

    @Test
    public void backpackRules() {
        // the first card waits for paragraph 101, the others for 61
        MainActivity activity = at(60, "lapel", true);
        // At 60 the lapel card's title is still empty; at 101 it reads "Lapel pin", and title 1 is
        // gone there.
        click(activity.findViewById(R.id.backpack));
        assertEquals("", dialogText(R.id.backpack_card_title3));
        activity = at(101, "lapel", true);
        click(activity.findViewById(R.id.backpack));
        assertEquals("Lapel pin", dialogText(R.id.backpack_card_title3));
        assertEquals(View.GONE, dialog().findViewById(R.id.backpack_card_title1).getVisibility());
    }
}
