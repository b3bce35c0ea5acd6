/*
 * Robolectric tests that play chapter 1 through MainActivity's real views. Each test seeds the
 * saved preferences with a paragraph and stats, clicks choice frames, then checks the stored
 * paragraph, stats, items, badges, notices, sounds, dialogs and fragments. Before each test the
 * luck check's random source is replaced by a fixed one, and it is put back afterwards, so each
 * outcome follows the static roll. Several tests rewrite the stored paragraph between clicks; the
 * screen then acts on that paragraph, which lets one activity walk through several cases.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Random;

/** Chapter 1 as the player plays it: MainActivity's real screen, its clicks and preferences. */
public class ChapterOneTest extends GameTest {

    /** Every roll of the luck check comes out as this number. */
    static int roll;

    /**
     * The game's own Random, captured when the class loads so realDice can restore it after each
     * test.
     */
    static final Random dice = ValuesClass.rand;

    @Before
    public void fixedDice() {
        // nextInt ignores its bound and returns roll, so a test sets roll before the click that
        // checks luck. roll is static: it starts at 0 and keeps its value between tests.
        ValuesClass.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                return roll;
            }
        };
    }

    @After
    public void realDice() {
        // the dice are process-wide: leave them as the game has them
        ValuesClass.rand = dice;
    }

    static int paragraph() {
        // An unset paragraph reads as 1, the chapter's start.
        return prefs().getInt("c1_paragraph", 1);
    }

    @Test
    public void readAndChoose() {
        // A fresh start has no stored paragraph, so the screen shows paragraph 1, whose first
        // choice leads to 3.
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(3, paragraph());
        assertTrue(text(activity, R.id.drakiar_text).startsWith("Paragraph 3."));
        assertEquals("Choice 5 of paragraph 3", text(activity, R.id.b5));
        // Paragraph 3 has five choices, so the fifth frame shows and the sixth stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b5_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.b6_frame).getVisibility());
    }

    static String snack(MainActivity activity) {
        return text(activity, R.id.snack_text);
    }

    /**
     * True once the given raw sound resource has been played.
     */
    static boolean played(MainActivity activity, int sound) {
        return sounds(activity).wasResourcePlayed(sound);
    }

    static boolean shown(MainActivity activity, String tag) {
        // Shown means found by its tag and resumed; a fragment popped off the back stack is no
        // longer found.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isResumed();
    }

    @Test
    public void statChangesShowOnTheirBadges() {
        // With only the paragraph stored, the badges show the starting stats: life 30, magic 40,
        // luck 50% and wealth 80.
        saved().putInt("c1_paragraph", 3).commit();
        MainActivity activity = start();
        assertEquals("30", text(activity, R.id.life_badge));
        assertEquals("40", text(activity, R.id.magic_badge));
        assertEquals("50%", text(activity, R.id.luck_badge));
        assertEquals("80", text(activity, R.id.wealth_badge));
        // the starting bonus: one stat, then on to paragraph 2
        click(activity.findViewById(R.id.b4_frame));
        // Wealth 80 + 20 = 100.
        assertEquals(100, prefs().getInt("c1_wealth", 0));
        assertEquals("100", text(activity, R.id.wealth_badge));
        assertEquals("Wealth +20", text(activity, R.id.notification_text));
        assertEquals(2, paragraph());
        // a paragraph's own change: 2 -> 9 -> 25 costs 5 magic
        click(activity.findViewById(R.id.b2_frame));
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(25, paragraph());
        // Magic 40 − 5 = 35, and no notice text is shown for this change.
        assertEquals(35, prefs().getInt("c1_magic", 0));
        assertEquals("35", text(activity, R.id.magic_badge));
        assertEquals("", text(activity, R.id.notification_text));
    }

    @Test
    public void luckCheckPicksTheWay() {
        // With luck 50, roll 49 passes and roll 50 fails: the check passes only when the roll is
        // below the luck value.
        saved().putInt("c1_paragraph", 15).putInt("c1_luck", 50).commit();
        MainActivity activity = start();
        roll = 49;
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(16, paragraph());
        assertEquals("You were lucky!", text(activity, R.id.notification_text));
        // Storing 15 again replays the same check on the same activity.
        saved().putInt("c1_paragraph", 15).commit();
        roll = 50;
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(22, paragraph());
        assertEquals("You were unlucky.", text(activity, R.id.notification_text));
        // The failed check also puts paragraph 22's text on screen.
        assertTrue(text(activity, R.id.drakiar_text).startsWith("Paragraph 22."));
    }

    @Test
    public void shopAtForty() {
        saved().putInt("c1_paragraph", 40).putInt("c1_wealth", 30).commit();
        MainActivity activity = start();
        // Paragraph 40 is the shop, where the sixth frame, leave, is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b6_frame).getVisibility());
        click(activity.findViewById(R.id.b1_frame)); // the monocular, 20
        assertTrue(prefs().getBoolean("monocular", false));
        // Wealth 30 − 20 = 10, and the price is added to gold_spent.
        assertEquals(10, prefs().getInt("c1_wealth", 0));
        assertEquals("10", text(activity, R.id.wealth_badge));
        // A bought item's label is dimmed to half alpha.
        assertEquals(0.5f, activity.findViewById(R.id.b1).getAlpha(), 0);
        assertEquals(20, prefs().getInt("gold_spent", 0));
        click(activity.findViewById(R.id.b2_frame)); // the pot, 25: too dear
        assertFalse(prefs().getBoolean("pot", false));
        assertEquals(10, prefs().getInt("c1_wealth", 0));
        // The pot costs 25 and only 10 coins remain, so nothing changes; the refusal shows in the
        // snackbar with the denied click.
        assertEquals("Not enough coins.", snack(activity));
        assertTrue(played(activity, R.raw.button_click_denied));
        click(activity.findViewById(R.id.b1_frame)); // sold back
        assertFalse(prefs().getBoolean("monocular", false));
        assertEquals(30, prefs().getInt("c1_wealth", 0));
        // Clicking a bought item sells it back: wealth returns to 30 and gold_spent to 0.
        assertEquals(0, prefs().getInt("gold_spent", -1));
        click(activity.findViewById(R.id.b3_frame)); // the net, 25
        click(activity.findViewById(R.id.b6_frame)); // leave
        assertEquals(41, paragraph());
        assertTrue(prefs().getBoolean("net", false));
        // 30 − 25 = 5 after the net. Leaving moves on to 41, where the third label is back at full
        // alpha.
        assertEquals(5, prefs().getInt("c1_wealth", 0));
        assertEquals(1f, activity.findViewById(R.id.b3).getAlpha(), 0);
    }

    @Test
    public void gatedChoicesNeedTheirItemOrStat() {
        // At 41 the first choice needs the map; with only the compass it is refused and the
        // paragraph stays.
        saved().putInt("c1_paragraph", 41).putBoolean("compass", true).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(41, paragraph());
        assertEquals("You don't have a map with you.", snack(activity));
        assertTrue(played(activity, R.raw.button_click_denied));
        click(activity.findViewById(R.id.b3_frame));
        assertEquals(48, paragraph());
        // Paragraph 201's spell needs magic 65: 64 is refused, and 65 passes to 203.
        saved().putInt("c1_paragraph", 201).putInt("c1_magic", 64).commit();
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(201, paragraph());
        assertEquals("Your magic level is not high enough for this spell.", snack(activity));
        prefs().edit().putInt("c1_magic", 65).commit();
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(203, paragraph());
    }

    /** Real fonts: the empty cards' 0sp texts take a few pixels each, not the legacy graphics' whole line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backpackListsWhatIsCarried() {
        // Three items are carried; the dialog joins them into one sentence with commas and a final
        // "and".
        saved().putInt("c1_paragraph", 41).putBoolean("map", true).putBoolean("key", true)
                .putBoolean("compass", true).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.backpack));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your backpack holds a map of the Drakiar forest, a very rusty key, and a compass.",
                ((TextView) dialog.findViewById(R.id.backpackitems)).getText().toString());
        assertTrue(played(activity, R.raw.backpack_up));
        // A touch on the open backpack dialog closes it and plays the closing sound.
        touch(dialog, 0.5f);
        assertFalse(dialog.isShowing());
        assertTrue(played(activity, R.raw.backpack_down));
    }

    @Test
    public void statsAndBackpackTutorials() {
        saved().putInt("c1_paragraph", 3).commit();
        MainActivity activity = start();
        // The stats area opens the stats tutorial dialog.
        click(activity.findViewById(R.id.stat_click));
        Dialog stats = ShadowDialog.getLatestDialog();
        assertTrue(stats.isShowing());
        assertNotNull(stats.findViewById(R.id.stats_tutorial_text_life));
        touch(stats, 0.5f);
        assertFalse(stats.isShowing());
        click(activity.findViewById(R.id.b5_frame)); // the same tutorial from paragraph 3's last choice
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Opening the tutorial is not a move, so the paragraph stays at 3.
        assertEquals(3, paragraph());
        ShadowDialog.getLatestDialog().dismiss();
        saved().putInt("c1_paragraph", 2).commit();
        // Paragraph 2's third choice opens the backpack tutorial instead of moving on.
        click(activity.findViewById(R.id.b3_frame));
        Dialog backpack = ShadowDialog.getLatestDialog();
        assertTrue(backpack.isShowing());
        assertNotNull(backpack.findViewById(R.id.backpack_tutorial_text));
        assertEquals(2, paragraph());
        assertEquals("Choice 3 of paragraph 2", text(activity, R.id.b3));
    }

    @Test
    public void achievementUnlocks() {
        saved().putInt("c1_paragraph", 24).commit();
        MainActivity activity = start();
        // Lets 600 ms pass so the raw performClick below is not dropped as a quick repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.b1_frame).performClick();
        // frame by frame, 450 ms into the dialog: the ribbon has grown and leans one way as it
        // rises, for each step of its hop starts when the one before it ends
        long rising = SystemClock.uptimeMillis() + 450;
        while (SystemClock.uptimeMillis() < rising) shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A positive rotation means the ribbon leans one way while it rises.
        assertTrue(dialog.findViewById(R.id.ribbon).getRotation() > 0);
        // Paragraph 24's first choice leads to 26 and unlocks honey, together with its unlock
        // time.
        assertEquals(26, paragraph());
        assertTrue(prefs().getBoolean("honey", false));
        assertTrue(prefs().getLong("timehoney", 0) > 0);
        assertTrue(dialog.isShowing());
        assertEquals("Honey", ((TextView) dialog.findViewById(R.id.achievement_hint)).getText().toString());
        assertEquals("How to earn Honey.",
                ((TextView) dialog.findViewById(R.id.achievement_description)).getText().toString());
        assertTrue(played(activity, R.raw.achievement));
        touch(dialog, 0.5f);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkpointIsCopied() {
        // Reaching 21 from 20 copies the current state under keys prefixed c1a_ and sets c1a.
        saved().putInt("c1_paragraph", 20).putInt("c1_life", 25).putBoolean("map", true).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(21, paragraph());
        assertEquals("Checkpoint reached.", text(activity, R.id.notification_text));
        assertTrue(prefs().getBoolean("c1a", false));
        // The copy holds the new paragraph, 21, not 20.
        assertEquals(21, prefs().getInt("c1a_c1_paragraph", 0));
        assertEquals(25, prefs().getInt("c1a_c1_life", 0));
        assertTrue(prefs().getBoolean("c1a_map", false));
    }

    @Test
    public void deathGhostAndMenu() {
        // Life 0 shows as "0". Paragraph 17's first choice leads to the death paragraph 231, which
        // sets both c1_dead and c1_ghost.
        saved().putInt("c1_paragraph", 17).putInt("c1_life", 0).commit();
        MainActivity activity = start();
        assertEquals("0", text(activity, R.id.life_badge));
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(231, paragraph());
        assertEquals("You have no life left.", text(activity, R.id.notification_text));
        assertTrue(prefs().getBoolean("c1_dead", false));
        assertTrue(prefs().getBoolean("c1_ghost", false));
        // On the death paragraph the first choice shows the ghost once: it clears the flag and
        // opens the amulet menu as well.
        click(activity.findViewById(R.id.b1_frame));
        Dialog ghost = ShadowDialog.getLatestDialog();
        assertTrue(ghost.isShowing());
        assertTrue(played(activity, R.raw.ghost));
        assertFalse(prefs().getBoolean("c1_ghost", true));
        assertTrue(shown(activity, "AmuletFragment"));
        // Lets 600 ms pass so the raw performClick on the ghost's button is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ghost.findViewById(R.id.ghost_reverse).performClick();
        assertFalse(ghost.isShowing());
        assertTrue(played(activity, R.raw.button_click));
        // Pops the amulet menu to get back to the chapter screen.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertFalse(shown(activity, "AmuletFragment"));
        // dead but no more ghost: the menu at once
        click(activity.findViewById(R.id.b1_frame));
        // It is the same dialog as before: no new ghost appears, only the menu.
        assertEquals(ghost, ShadowDialog.getLatestDialog());
        assertTrue(shown(activity, "AmuletFragment"));
        assertEquals(231, paragraph());
    }

    @Test
    public void victoryAtTwoTwentyThree() {
        // Paragraph 217's third choice needs the enchanted flag. Reaching 223 unlocks adventurer
        // and guardian and sets c1g.
        saved().putInt("c1_paragraph", 217).putBoolean("enchanted", true).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.b3_frame));
        assertEquals(223, paragraph());
        assertTrue(prefs().getBoolean("adventurer", false));
        assertTrue(prefs().getBoolean("guardian", false));
        assertTrue(prefs().getBoolean("c1g", false));
        // Closes the achievement dialog that the unlock opened.
        ShadowDialog.getLatestDialog().dismiss();
        click(activity.findViewById(R.id.b1_frame));
        Dialog victory = ShadowDialog.getLatestDialog();
        assertTrue(victory.isShowing());
        // The dialog's texts in view order: title, explanation, move and stay.
        assertEquals(List.of("Victory!", "You finished the chapter.", "Move on to chapter 2", "Stay"),
                texts(victory.getWindow().getDecorView()));
        // Stay closes the dialog and adds the amulet menu on the back stack.
        click(victory.findViewById(R.id.stay_text));
        assertFalse(victory.isShowing());
        assertTrue(shown(activity, "AmuletFragment"));
        activity.getSupportFragmentManager().popBackStackImmediate();
        // no key: moving on opens the payment screen
        click(activity.findViewById(R.id.b1_frame));
        victory = ShadowDialog.getLatestDialog();
        // Without key_bought, moving on opens the payment screen and chapter_number stays 1.
        click(victory.findViewById(R.id.move_text));
        assertFalse(victory.isShowing());
        assertTrue(shown(activity, "PaymentFragment"));
        assertEquals(1, prefs().getInt("chapter_number", 1));
    }

    @Test
    public void pauseOpensTheAmuletMenu() {
        saved().putInt("c1_paragraph", 41).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.pause));
        assertTrue(shown(activity, "AmuletFragment"));
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertFalse(shown(activity, "AmuletFragment"));
        assertEquals(41, paragraph());
    }

    // The rules the jobs rest on

    @Test
    public void luckCheckBounds() {
        saved().putInt("c1_paragraph", 15).putInt("c1_luck", 0).commit();
        MainActivity activity = start();
        // 0 is the lowest value nextInt can return, so failing here shows that no roll passes with
        // luck 0.
        roll = 0;
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(22, paragraph()); // luck 0 never passes
        saved().putInt("c1_paragraph", 15).putInt("c1_luck", 100).commit();
        roll = 99;
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(16, paragraph()); // luck 100 always passes
    }

    @Test
    public void statLimits() {
        // Magic 3 − 5 = −2: costs have no floor, and the badge shows the negative value.
        saved().putInt("c1_paragraph", 9).putInt("c1_magic", 3).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame)); // 25 costs 5 magic, which may go below zero
        assertEquals(-2, prefs().getInt("c1_magic", 0));
        assertEquals("-2", text(activity, R.id.magic_badge));
        // the cutpurse takes no more than there is, and theft counts as coins spent
        saved().putInt("c1_paragraph", 11).putInt("c1_wealth", 9).putInt("gold_spent", 95).commit();
        // All 9 coins are taken, leaving 0; gold_spent 95 + 9 = 104, which also unlocks spender.
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(12, paragraph());
        assertEquals(0, prefs().getInt("c1_wealth", -1));
        assertEquals("A cutpurse stole 9 coins.", text(activity, R.id.notification_text));
        assertEquals(104, prefs().getInt("gold_spent", 0));
        assertTrue(prefs().getBoolean("spender", false));
        // life below zero is kept but shown as an empty 0
        saved().putInt("c1_paragraph", 16).putInt("c1_magic", 45).putInt("c1_life", 10).commit();
        click(activity.findViewById(R.id.b1_frame)); // magic 45 is enough: 17 costs 20 life
        assertEquals(17, paragraph());
        // Life 10 − 20 = −10 is stored as it is, while the badge shows 0 in the stat_life_empty
        // colour.
        assertEquals(-10, prefs().getInt("c1_life", 0));
        TextView life = activity.findViewById(R.id.life_badge);
        assertEquals("0", life.getText().toString());
        assertEquals(activity.getColor(R.color.stat_life_empty), life.getCurrentTextColor());
    }

    @Test
    public void doubleClicksAreDroppedButNotEverywhere() {
        // The first click goes through. The raw performClicks that follow at once, on a choice,
        // the backpack and pause, are all dropped.
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(3, paragraph());
        activity.findViewById(R.id.b1_frame).performClick();
        activity.findViewById(R.id.backpack).performClick();
        activity.findViewById(R.id.pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, paragraph());
        // Nothing happened: no stat key was written, no dialog opened and no menu was shown.
        assertFalse(prefs().contains("c1_life"));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(shown(activity, "AmuletFragment"));
        // the shop's toggles and the refusals are not guarded
        saved().putInt("c1_paragraph", 40).commit();
        click(activity.findViewById(R.id.b1_frame));
        // An immediate second click on the shop item is not dropped; it sells the monocular back,
        // so wealth is 80 − 20 + 20 = 80.
        activity.findViewById(R.id.b1_frame).performClick();
        assertFalse(prefs().getBoolean("monocular", true));
        assertEquals(80, prefs().getInt("c1_wealth", 0));
        saved().putInt("c1_paragraph", 41).commit();
        activity.findViewById(R.id.b1_frame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal still shows straight after the earlier clicks.
        assertEquals("You don't have a map with you.", snack(activity));
    }

    @Test
    public void achievementsComeOnceAndByCount() {
        saved().putInt("c1_paragraph", 24).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame));
        Dialog honey = ShadowDialog.getLatestDialog();
        long time = prefs().getLong("timehoney", 0);
        // Closes the honey dialog before paragraph 24 is replayed.
        touch(honey, 0.5f);
        saved().putInt("c1_paragraph", 24).commit();
        click(activity.findViewById(R.id.b1_frame));
        // No second dialog appears and the unlock time is kept, so an achievement unlocks only
        // once.
        assertEquals(honey, ShadowDialog.getLatestDialog());
        assertEquals(time, prefs().getLong("timehoney", 0));
        // From the starting 50, two passes of +5 give 60.
        assertEquals(60, prefs().getInt("c1_luck", 0)); // the paragraph's own change comes each time
        // twelve items make "heavy": paragraph 5 adds the biscuits and the guidebook to ten
        SharedPreferences.Editor bag = saved().putInt("c1_paragraph", 9);
        for (String item : new String[] {"map", "key", "compass", "net", "pot", "monocular", "pocketwatch",
                "dagger", "cloak", "cheese"}) {
            bag.putBoolean(item, true);
        }
        bag.commit();
        // Paragraph 9's second choice leads to 5.
        click(activity.findViewById(R.id.b2_frame));
        assertEquals(5, paragraph());
        // The 10 stored items plus 2 from paragraph 5 make 12, which unlocks heavy; its dialog is
        // the latest one.
        assertTrue(prefs().getBoolean("heavy", false));
        assertEquals("Heavy", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.achievement_hint))
                .getText().toString());
    }

    @Test
    public void checkpointIsCopiedOnlyOnce() {
        saved().putInt("c1_paragraph", 20).putInt("c1_life", 25).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame));
        // A second pass with a different life value leaves the existing copy alone and shows no
        // notice.
        saved().putInt("c1_paragraph", 20).putInt("c1_life", 5).commit();
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(21, paragraph());
        assertEquals(View.GONE, activity.findViewById(R.id.notification_text).getVisibility());
        // The copy still holds the first pass's life, 25.
        assertEquals(25, prefs().getInt("c1a_c1_life", 0));
    }

    @Test
    public void roomsAreVisitedOnceAndTheNoiseReturns() {
        saved().putInt("c1_paragraph", 57).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame)); // follow the noise
        assertEquals(96, paragraph());
        click(activity.findViewById(R.id.b1_frame)); // and back where it was heard
        assertEquals(81, paragraph());
        click(activity.findViewById(R.id.b1_frame)); // the bedroom
        assertEquals(84, paragraph());
        // Entering the bedroom records visited_bed.
        assertTrue(prefs().getBoolean("visited_bed", false));
        click(activity.findViewById(R.id.b3_frame));
        assertEquals(83, paragraph());
        // Choosing the bedroom again from 83 is refused with a snackbar, and the paragraph stays.
        click(activity.findViewById(R.id.b1_frame));
        assertEquals(83, paragraph());
        assertEquals("You already explored the bedroom.", snack(activity));
    }

    @Test
    public void storyDeathAndPauseBringTheGhost() {
        saved().putInt("c1_paragraph", 98).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame));
        // Paragraph 98's first choice is a story death at 100, which sets both c1_dead and
        // c1_ghost.
        assertEquals(100, paragraph());
        assertTrue(prefs().getBoolean("c1_dead", false));
        assertTrue(prefs().getBoolean("c1_ghost", false));
        // While the ghost flag is set, pause shows the ghost dialog, clears the flag and opens the
        // amulet menu.
        click(activity.findViewById(R.id.pause));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(played(activity, R.raw.ghost));
        assertFalse(prefs().getBoolean("c1_ghost", true));
        assertTrue(shown(activity, "AmuletFragment"));
    }

    @Test
    public void victoryWithAKeyMovesToChapterTwo() {
        // With key_bought, moving on from the victory dialog switches to chapter 2: chapter_number
        // becomes 2, the woo sound plays and chapter 2's screen replaces chapter 1's, so
        // drakiar_text is gone.
        saved().putInt("c1_paragraph", 223).putBoolean("key_bought", true).commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.b1_frame));
        Dialog victory = ShadowDialog.getLatestDialog();
        click(victory.findViewById(R.id.move_text));
        assertFalse(victory.isShowing());
        assertEquals(2, prefs().getInt("chapter_number", 1));
        assertTrue(played(activity, R.raw.woo));
        assertTrue(text(activity, R.id.norbu_text).startsWith("Paragraph 1."));
        assertEquals(null, activity.findViewById(R.id.drakiar_text));
    }
}
