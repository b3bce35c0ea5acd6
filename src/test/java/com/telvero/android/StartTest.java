/*
 * Checks where the story opens from saved preferences: a new player sees paragraph 1 and its first
 * choice in drakiar_text, while a player with key_earned in chapter_number 2 starts at paragraph 1
 * in norbu_text.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void newPlayerStartsChapterOne() {
        MainActivity activity = start();
        TextView text = activity.findViewById(R.id.drakiar_text);
        assertTrue(text.getText().toString().startsWith("Paragraph 1."));
        assertEquals("Choice 1 of paragraph 1", ((TextView) activity.findViewById(R.id.b1)).getText().toString());
    }

    @Test
    public void keyOwnerInChapterTwoStartsThere() {
        // commit writes synchronously, so the preferences are in place before start reads them.
        prefs().edit().putBoolean("key_earned", true).putInt("chapter_number", 2).commit();
        MainActivity activity = start();
        TextView text = activity.findViewById(R.id.norbu_text);
        assertTrue(text.getText().toString().startsWith("Paragraph 1."));
    }
}
