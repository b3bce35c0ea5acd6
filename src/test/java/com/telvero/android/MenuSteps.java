package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Before;

/** The steps of the menu tests: a saved player, the chapter's menu, the page a tap opened. */
public abstract class MenuSteps extends GameTest {

    @Before
    public void savedPlayer() {
        // a player whose saved data has already been moved to the current names
        saved().commit();
    }

    /** Opens the chapter's menu from the game screen (chapter 1 pause, chapter 2 stone). */
    static Fragment menu(MainActivity activity) {
        click(view(top(activity), top(activity) instanceof NorbuFragment ? R.id.stat_click : R.id.pause));
        Fragment menu = top(activity);
        assertTrue(menu instanceof AmuletFragment || menu instanceof StoneFragment);
        return menu;
    }

    /** The page the last tap opened in the browser. */
    static void assertLink(MainActivity activity, String url) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }
}
