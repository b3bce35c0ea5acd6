/*
 * Checks the exit prompt that back raises over the game: its close button pops it back to the
 * current chapter's screen with the activity kept, and its tick finishes the activity.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest extends MenuSteps {

    @Test
    public void backOnTheGameAsksBeforeLeaving() {
        MainActivity activity = start();
        back(activity);
        assertTrue(top(activity) instanceof ExitFragment);

        click(view(top(activity), R.id.close));
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertEquals(0, stack(activity));
        assertFalse(activity.isFinishing());

        // the next back on the game asks again
        back(activity);
        click(view(top(activity), R.id.tick));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noReturnsToChapterTwo() {
        // chapter_number 2 with key_earned starts the game on chapter 2.
        prefs().edit().putBoolean("key_earned", true).putInt("chapter_number", 2).commit();
        MainActivity activity = start();
        back(activity);
        click(view(top(activity), R.id.close));
        // Closing the prompt returns to the Norbu screen, not the Drakiar one.
        assertTrue(top(activity) instanceof NorbuFragment);
        assertEquals(0, stack(activity));
    }
}
