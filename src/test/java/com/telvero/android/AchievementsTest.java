/*
 * Robolectric tests of the achievements screen opened from the menu. Each test seeds preferences
 * with unlock flags and unlock times, starts MainActivity, opens the screen and reads the list
 * rows. The static helpers fetch a row's item view by adapter position and read its texts, its
 * expanded state and the drawable resource behind its mark.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Date;

public class AchievementsTest extends MenuSteps {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    static View row(Fragment screen, int position) {
        RecyclerView list = (RecyclerView) view(screen, R.id.rvAnimals);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A row counts as open when its goomba text, which holds the how-to-earn line, is visible.
     */
    static boolean open(View row) {
        return row.findViewById(R.id.goomba).getVisibility() == View.VISIBLE;
    }

    /**
     * Compares resource ids, because the shadow records which drawable resource the image was
     * created from.
     */
    static int mark(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.tvAnimalAge)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chapterOneAchievementsWithTheirTimes() {
        // PrettyTime compares with the real clock
        long now = new Date().getTime();
        // Unlock times of two days plus one minute and of three hours before now read back as
        // "Unlocked 2 days ago" and "Unlocked 3 hours ago".
        prefs().edit().putBoolean("adventurer", true).putLong("timeadventurer", now - 2 * DAY - 60_000)
                .putBoolean("tactical", true).putLong("timetactical", now - 3 * 60 * 60 * 1000L).commit();
        MainActivity activity = start();
        click(view(menu(activity), R.id.achievements_text));
        Fragment screen = top(activity);

        // All twenty rows are listed whatever is unlocked, while the counter shows only the two
        // unlocked ones.
        assertEquals(20, ((RecyclerView) view(screen, R.id.rvAnimals)).getAdapter().getItemCount());
        assertEquals("2", ((TextView) view(screen, R.id.current_number_for_achievements_text)).getText().toString());
        View first = row(screen, 0);
        assertEquals("Adventurer", text(first, R.id.tvAnimalName));
        assertEquals("Unlocked 2 days ago", text(first, R.id.tvAnimalGender));
        assertEquals(R.drawable.checkgold2, mark(first));
        assertEquals("Unlocked 3 hours ago", text(row(screen, 2), R.id.tvAnimalGender));
        assertEquals("Dark", text(row(screen, 1), R.id.tvAnimalName));
        assertEquals("Locked", text(row(screen, 1), R.id.tvAnimalGender));
        assertEquals(R.drawable.uncheckgold2, mark(row(screen, 1)));

        // a row opens on a tap, shows how to earn it, and closes on the next
        assertFalse(open(first));
        click(first);
        assertTrue(open(row(screen, 0)));
        assertEquals("How to earn Adventurer.", text(row(screen, 0), R.id.goomba));
        click(row(screen, 0));
        assertFalse(open(row(screen, 0)));

        // Back returns to the amulet menu that opened this screen.
        click(view(screen, R.id.back));
        assertTrue(top(activity) instanceof AmuletFragment);
    }

    @Test
    public void chapterTwoCountsItsOwnAndOneRowIsOpen() {
        long now = new Date().getTime();
        // chapter_number 2 with key_earned selects the chapter-2 list. Adventurer is set too but
        // is a chapter-1 achievement, so only joy is counted.
        prefs().edit().putBoolean("key_earned", true).putInt("chapter_number", 2)
                .putBoolean("adventurer", true).putLong("timeadventurer", now)
                .putBoolean("joy", true).putLong("timejoy", now - 5 * 60_000).commit();
        MainActivity activity = start();
        click(view(menu(activity), R.id.achievements_text));
        Fragment screen = top(activity);

        // The chapter-2 screen uses the dark_tower background.
        assertEquals(R.drawable.dark_tower, shadowOf(((ImageView) view(screen, R.id.current_background)).getDrawable()).getCreatedFromResId());
        assertEquals("1", ((TextView) view(screen, R.id.current_number_for_achievements_text)).getText().toString());
        assertEquals("Split", text(row(screen, 0), R.id.tvAnimalName));
        // Joy, unlocked five minutes before now, sits in the third row.
        assertEquals("Unlocked 5 minutes ago", text(row(screen, 2), R.id.tvAnimalGender));

        // opening another row closes the open one
        click(row(screen, 0));
        click(row(screen, 1));
        assertFalse(open(row(screen, 0)));
        assertTrue(open(row(screen, 1)));
    }
}
