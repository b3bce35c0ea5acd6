/*
 * Tests the chapter 2 payment screen with achievements seeded by achievements(count), which marks
 * a prefix of the chapter-1 list from MainActivity.Wallet and every chapter-2 entry. The first
 * test checks the empty price, the purchase failure dialog, the count display and navigation. The
 * second crosses the unlock threshold of 17 chapter-1 achievements.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The chapter 2 payment screen: price, purchase, unlock by achievements. */
public class PaymentTest extends GameTest {

    /**
     * A fresh MainActivity is built only to call Wallet for the chapter-1 keys in list order.
     */
    static final List<String> ACH1 = new MainActivity().Wallet("ACH1");

    /** The first count chapter-1 achievements, and every chapter-2 one. */
    static SharedPreferences.Editor achievements(int count) {
        SharedPreferences.Editor editor = saved();
        // A count above the list's size throws IndexOutOfBoundsException.
        for (int i = 0; i < count; i++) editor.putBoolean(ACH1.get(i), true);
        // Chapter-2 achievements are set every time, yet the screen counts only chapter-1 ones: 5
        // set shows 5, not 5 plus the chapter-2 total.
        for (String achievement : new MainActivity().Wallet("ACH2")) editor.putBoolean(achievement, true);
        return editor;
    }

    @Test
    public void unpaidPlayerIsToldAndSeesTheirAchievements() {
        achievements(5).putInt("c1_paragraph", 40).commit();
        MainActivity activity = start();
        PaymentFragment payment = open(activity, new PaymentFragment());

        // The price stays empty, and the purchase tap below ends in a failure dialog with no key
        // stored.
        assertEquals("", text(payment, R.id.purchase_price));
        assertEquals("5", text(payment, R.id.current_number_for_unlock_text));
        assertEquals("17", text(payment, R.id.total_number_for_unlock_text));

        click(view(payment, R.id.first_buy_option));
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals("Failed to connect to the Play Store. Try again later.",
                ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        told.dismiss();
        assertFalse(prefs().getBoolean("key_bought", false));

        // The count opens the achievements screen, and back returns to this payment screen.
        click(view(payment, R.id.current_number_for_unlock_frame));
        assertTrue(top(activity) instanceof AchievementsFragment);
        back(activity);
        assertEquals(payment, top(activity));

        click(view(payment, R.id.back));
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertEquals(0, stack(activity));
    }

    @Test
    public void seventeenChapterOneAchievementsEarnTheKey() {
        // 16 is one short of the threshold.
        achievements(16).putInt("c1_paragraph", 40).commit();
        MainActivity activity = start();
        PaymentFragment payment = open(activity, new PaymentFragment());
        assertEquals("16", text(payment, R.id.current_number_for_unlock_text));
        click(view(payment, R.id.second_buy_option));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("You don't have enough Chapter 1 achievements."));
        assertFalse(prefs().getBoolean("key_earned", false));
        // The default of 1 means this also passes when chapter_number was never written.
        assertEquals(1, prefs().getInt("chapter_number", 1));

        click(view(payment, R.id.back));
        // One more reaches exactly 17, committed before the screen reopens so it reads the new
        // count.
        achievements(17).commit();
        payment = open(activity, new PaymentFragment());
        click(view(payment, R.id.second_buy_option));
        // Earning the key stores chapter 2, announces it in a dialog and leaves the chapter 2 game
        // on top with one stack entry.
        assertTrue(prefs().getBoolean("key_earned", false));
        assertEquals(2, prefs().getInt("chapter_number", 1));
        Dialog key = ShadowDialog.getLatestDialog();
        assertTrue(key.isShowing());
        assertEquals("You earned the key to chapter 2.",
                ((TextView) key.findViewById(R.id.key_unlocked_announcement)).getText().toString());
        assertTrue(top(activity) instanceof NorbuFragment);
        assertEquals(1, stack(activity));
    }
}
