/*
 * Drives the checkpoint picker, the load confirmation and the restart screen on a launched game,
 * then checks the preferences they leave behind. Each test seeds a save through saved(), starts
 * MainActivity, lays a screen over it with open(), clicks through it and reads prefs() and the
 * fragment stack. The seeds show the save layout: one flag per checkpoint (c1a, c1b, c2e and so
 * on) plus copies of chapter keys prefixed with that checkpoint's name. Loading copies those
 * prefixed values back over the live chapter keys and relaunches the activity. Restarting instead
 * clears the chapter's keys and stays in the same activity.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;

/** Checkpoint picker, load screen and restart screen. */
public class CheckpointTest extends GameTest {

    @Test
    public void chapterOnePickerRestoresTheChosenCheckpoint() {
        // The live chapter 1 state is paragraph 150, life 2 and wealth 30. Checkpoint c1a holds
        // paragraph 21. Checkpoint c1b holds paragraph 95, life 7, and its own copies of the c1a
        // flag and the map flag, which the asserts below expect loading to restore.
        saved().putInt("c1_paragraph", 150).putInt("c1_life", 2).putInt("c1_wealth", 30)
                .putBoolean("c1a", true).putBoolean("c1b", true).putInt("c1a_c1_paragraph", 21)
                .putInt("c1b_c1_paragraph", 95).putInt("c1b_c1_life", 7).putBoolean("c1b_c1a", true)
                .putBoolean("c1b_map", true).commit();
        MainActivity activity = start();
        ChooseFragment picker = open(activity, new ChooseFragment());

        // No lives_1 is saved, so the picker reports the default of three uses.
        assertEquals("Remaining checkpoint uses: 3", text(picker, R.id.instructions));
        // Row visibility follows which checkpoint flags are saved: with only c1a and c1b set, the
        // forest row shows while the valley row and the fourth journal entry stay hidden.
        assertEquals(View.VISIBLE, view(picker, R.id.checkpoint_forest).getVisibility());
        assertEquals(View.GONE, view(picker, R.id.checkpoint_valley).getVisibility());
        assertEquals(View.GONE, view(picker, R.id.journalentry4).getVisibility());

        // The third arrow opens the load confirmation for the checkpoint that the asserts below
        // find restored, c1b. The picker is replaced, so the back stack is one deep.
        click(view(picker, R.id.checkpoint_arrow3));
        assertTrue(top(activity) instanceof LoadFragment);
        assertEquals(1, stack(activity));

        // Confirming rewrites the live c1_ keys from the c1b_ copies: 95 and 7 replace 150 and 2.
        click(view(top(activity), R.id.dialog_backtocheckpoint_load_text));
        SharedPreferences prefs = prefs();
        assertEquals(95, prefs.getInt("c1_paragraph", 0));
        assertEquals(7, prefs.getInt("c1_life", 0));
        // c1b has no c1b_c1_wealth, so the live wealth is removed rather than kept at 30.
        assertFalse(prefs.contains("c1_wealth"));
        assertTrue(prefs.getBoolean("map", false));
        // c1a and its own snapshot survive because c1b recorded c1b_c1a as true.
        assertTrue(prefs.getBoolean("c1a", false));
        assertEquals(21, prefs.getInt("c1a_c1_paragraph", 0));
        // A load ends by finishing this activity and starting MainActivity again, so the game
        // rereads the restored keys.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        MainActivity restarted = start();
        // The new game opens on the restored paragraph 95, and the chosen checkpoint's own flag is
        // still set.
        assertTrue(text(restarted, R.id.drakiar_text).startsWith("Paragraph 95."));
        assertTrue(prefs.getBoolean("c1b", false));
    }

    @Test
    public void chapterTwoCheckpointDropsLaterAndSiblingOnesAndLeavesChapterOne() {
        // Chapter 2 has three checkpoints: c2a at 28; c2e at 123 with life 9, which records c2a;
        // and c2g at 200, which records both c2a and c2e. The chapter 1 keys are there to prove
        // that a chapter 2 load leaves them alone.
        saved().putInt("chapter_number", 2).putBoolean("key_earned", true).putInt("lives_2", 2)
                .putInt("c2_paragraph", 140).putInt("c2_life", 1)
                .putBoolean("c2a", true).putBoolean("c2e", true).putBoolean("c2g", true)
                .putInt("c2a_c2_paragraph", 28)
                .putInt("c2e_c2_paragraph", 123).putInt("c2e_c2_life", 9).putBoolean("c2e_c2a", true)
                .putInt("c2g_c2_paragraph", 200).putBoolean("c2g_c2a", true).putBoolean("c2g_c2e", true)
                .putInt("c1_paragraph", 150).putInt("c1a_c1_paragraph", 21).commit();
        MainActivity activity = start();

        ChooseFragment picker = open(activity, new ChooseFragment());
        // The count comes from lives_2, the chapter 2 counter, which is seeded at 2.
        assertEquals("Remaining checkpoint uses: 2", text(picker, R.id.instructions));
        assertEquals(View.GONE, view(picker, R.id.checkpoint_pipe).getVisibility());
        // Back on the picker pops it and shows the chapter 2 screen with an empty stack.
        click(view(picker, R.id.back));
        assertTrue(top(activity) instanceof NorbuFragment);
        assertEquals(0, stack(activity));

        picker = open(activity, new ChooseFragment());
        click(view(picker, R.id.checkpoint_arrow6));
        // Back on the load screen goes straight to the chapter screen and changes nothing, so
        // c2_paragraph stays at 140.
        click(view(top(activity), R.id.back));
        assertTrue(top(activity) instanceof NorbuFragment);
        assertEquals(140, prefs().getInt("c2_paragraph", 0));

        picker = open(activity, new ChooseFragment());
        click(view(picker, R.id.checkpoint_arrow6));
        // The sixth arrow loads c2e.
        click(view(top(activity), R.id.dialog_backtocheckpoint_load_text));
        SharedPreferences prefs = prefs();
        assertEquals(123, prefs.getInt("c2_paragraph", 0));
        assertEquals(9, prefs.getInt("c2_life", 0));
        assertTrue(prefs.getBoolean("c2a", false));
        assertEquals(28, prefs.getInt("c2a_c2_paragraph", 0));
        // c2g recorded c2e but c2e never recorded c2g, so loading c2e drops c2g together with its
        // prefixed values.
        assertFalse(prefs.getBoolean("c2g", false));
        assertFalse(prefs.contains("c2g_c2_paragraph"));
        assertEquals(150, prefs.getInt("c1_paragraph", 0));
        assertEquals(21, prefs.getInt("c1a_c1_paragraph", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachLoadSpendsOneUseOfItsChapter() {
        // Both chapters run through the same loop, each spending its own counter, which starts at
        // 3.
        for (int chapter = 1; chapter <= 2; chapter++) {
            // Preferences carry over between the two passes, so the final lives_1 check also shows
            // that the chapter 2 loads left it at zero.
            saved().putInt("chapter_number", chapter).putBoolean("key_earned", true)
                    .putBoolean("c1a", true).putInt("c1a_c1_paragraph", 21)
                    .putBoolean("c2a", true).putInt("c2a_c2_paragraph", 28).commit();
            // There are four rounds: loads at 3, 2 and 1 succeed, and the round at 0 is refused.
            for (int left = 3; left >= 0; left--) {
                MainActivity activity = start();
                ChooseFragment picker = open(activity, new ChooseFragment());
                assertEquals("Remaining checkpoint uses: " + left, text(picker, R.id.instructions));
                click(view(picker, R.id.checkpoint_arrow2));
                // With no use left, the picker stays on top and shows the refusal text instead of
                // opening the load screen.
                if (left == 0) {
                    assertTrue(top(activity) instanceof ChooseFragment);
                    assertTrue(texts(activity.getWindow().getDecorView()).contains("You don't have any checkpoint lives left."));
                } else {
                    // Each confirmed load finishes the activity. The next start() launches a fresh
                    // game, and its picker shows the count one lower.
                    click(view(top(activity), R.id.dialog_backtocheckpoint_load_text));
                    assertTrue(activity.isFinishing());
                }
            }
        }
        // A default of 3 makes a missing key fail this check.
        assertEquals(0, prefs().getInt("lives_1", 3));
    }

    @Test
    public void noCheckpointUseLeftKeepsThePlayerWhereTheyAre() {
        saved().putInt("lives_1", 0).putInt("c1_paragraph", 150)
                .putBoolean("c1a", true).putInt("c1a_c1_paragraph", 21).commit();
        MainActivity activity = start();
        ChooseFragment picker = open(activity, new ChooseFragment());
        click(view(picker, R.id.checkpoint_arrow2));
        assertTrue(top(activity) instanceof ChooseFragment);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("You don't have any checkpoint lives left."));
        // The refused load leaves the live paragraph at 150.
        assertEquals(150, prefs().getInt("c1_paragraph", 0));
    }

    @Test
    public void restartClearsOnlyChapterOneAndStartsItAgain() {
        // c1_paragraph, c1a with its snapshot, map and lives_1 belong to chapter 1. adventurer,
        // c2_paragraph and fontsize do not, and restart must keep them.
        saved().putInt("c1_paragraph", 150).putBoolean("c1a", true).putInt("c1a_c1_paragraph", 21)
                .putBoolean("map", true).putInt("lives_1", 1).putBoolean("adventurer", true)
                .putInt("c2_paragraph", 40).putInt("fontsize", 3).commit();
        MainActivity activity = start();

        open(activity, new RestartFragment());
        // Back on the restart screen cancels: the Drakiar screen returns with paragraph 150
        // untouched.
        click(view(top(activity), R.id.back));
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertEquals(150, prefs().getInt("c1_paragraph", 0));

        open(activity, new RestartFragment());
        // Confirming clears chapter 1's checkpoint keys and map, resets lives_1 to 3 and keeps the
        // other keys.
        click(view(top(activity), R.id.dialog_newgame_restart_text));
        SharedPreferences prefs = prefs();
        assertFalse(prefs.contains("c1a"));
        assertFalse(prefs.contains("c1a_c1_paragraph"));
        assertFalse(prefs.contains("map"));
        assertEquals(3, prefs.getInt("lives_1", 0));
        assertTrue(prefs.getBoolean("adventurer", false));
        assertEquals(40, prefs.getInt("c2_paragraph", 0));
        assertEquals(3, prefs.getInt("fontsize", 0));
        // Unlike a load, restart does not relaunch the activity. The Drakiar screen shows
        // paragraph 1 and the back stack is emptied.
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertTrue(text(activity, R.id.drakiar_text).startsWith("Paragraph 1."));
        assertEquals(0, stack(activity));
    }

    @Test
    public void restartFromTheStoneMenuClearsChapterTwo() {
        // lives_2 is seeded at 0 to show that restart refills it to 3. c1_paragraph is there to
        // show that chapter 1 is left alone.
        saved().putInt("chapter_number", 2).putBoolean("key_earned", true).putInt("c2_paragraph", 140)
                .putBoolean("c2a", true).putInt("c2a_c2_paragraph", 28).putInt("lives_2", 0)
                .putInt("c1_paragraph", 150).commit();
        MainActivity activity = start();
        open(activity, new StoneFragment());
        open(activity, new RestartFragment());
        // The stone menu and the restart screen are stacked two deep.
        assertEquals(2, stack(activity));

        // Restart empties the whole stack, clears the chapter 2 keys and reopens the Norbu screen
        // at paragraph 1.
        click(view(top(activity), R.id.dialog_newgame_restart_text));
        SharedPreferences prefs = prefs();
        assertFalse(prefs.contains("c2_paragraph"));
        assertFalse(prefs.contains("c2a_c2_paragraph"));
        assertEquals(3, prefs.getInt("lives_2", 0));
        assertEquals(150, prefs.getInt("c1_paragraph", 0));
        assertTrue(top(activity) instanceof NorbuFragment);
        assertTrue(text(activity, R.id.norbu_text).startsWith("Paragraph 1."));
        assertEquals(0, stack(activity));
    }
}
