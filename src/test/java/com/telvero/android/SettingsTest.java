/*
 * Robolectric tests of the settings screens, reached through the menu from a freshly started
 * MainActivity. The effects and music toggles must write their preferences, swap their icons and
 * silence sound at once. The link rows, share and back buttons must open the expected intents and
 * return to the game. The format screen's size slider and font buttons must store their choice and
 * change the game's story text once back. The helpers open settings, read a button's drawable
 * resource, turn sp into pixels and tap the slider with real touch events.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

public class SettingsTest extends MenuSteps {

    /**
     * Clicks the menu's settings row and returns the fragment then on top, so a caller gets the
     * screen it just opened.
     */
    static Fragment settings(MainActivity activity) {
        click(view(menu(activity), R.id.settings_text));
        return top(activity);
    }

    static int icon(Fragment screen, int id) {
        // Reads, via the Robolectric shadow, which drawable resource the button's current image
        // came from, so icon swaps are compared by resource id.
        return shadowOf(((ImageButton) view(screen, id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsTogglesLinksAndBack() {
        MainActivity activity = start();
        Fragment screen = settings(activity);
        ShadowSoundPool sounds = sounds(activity);

        click(view(screen, R.id.button_effects));
        assertFalse(prefs().getBoolean("effects", true));
        assertEquals(R.drawable.sound_off_shadeless, icon(screen, R.id.button_effects));
        List<ShadowSoundPool.Playback> clicks = sounds.getResourcePlaybacks(R.raw.button_click);
        // The click sound of this very tap is played at volume 0, so switching effects off already
        // silences its own click.
        assertEquals(0f, clicks.get(clicks.size() - 1).leftVolume, 0f);

        // Music plays at full volume before its toggle, so the drop to 0 below comes from the tap.
        assertEquals(1f, shadowOf(activity.main_media_player).getLeftVolume(), 0f);
        click(view(screen, R.id.button_music));
        assertFalse(prefs().getBoolean("music", true));
        assertEquals(R.drawable.music_off_shadeless, icon(screen, R.id.button_music));
        assertEquals(0f, shadowOf(activity.main_media_player).getLeftVolume(), 0f);

        click(view(screen, R.id.privacy_text));
        assertLink(activity, "https://example.com/privacy");
        click(view(screen, R.id.faq_text));
        assertLink(activity, "https://app.example/faq");
        click(view(screen, R.id.about_text));
        assertLink(activity, "https://app.example/credits");
        click(view(screen, R.id.mail));
        assertLink(activity, "https://app.example/feedback");
        click(view(screen, R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.telvero.android", share.getStringExtra(Intent.EXTRA_TEXT));

        click(view(screen, R.id.back));
        // Back pops the settings screen and leaves an empty back stack with the game fragment on
        // top.
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertEquals(0, stack(activity));

        screen = settings(activity);
        // Night mode is checked last because it destroys this activity, and later steps could not
        // use the old screen.
        click(view(screen, R.id.button_night));
        assertTrue(prefs().getBoolean("night", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // the activity is made again in the night colours
        assertTrue(activity.isDestroyed());
        // Only the night bits of uiMode are compared, so other configuration flags do not matter.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    static float sp(MainActivity activity, int size) {
        // Converts an sp size to pixels with this activity's display metrics, the unit
        // TextView.getTextSize reports.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }

    /** A finger goes down on the bar at x and lifts there. */
    static void press(SeekBar bar, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up share the same x and y 1, 50 ms apart, so the bar sees a tap with no drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void formatSizeAndFontReachTheGameTexts() {
        MainActivity activity = start();
        click(view(settings(activity), R.id.format_text));
        Fragment screen = top(activity);
        assertTrue(screen instanceof FormatFragment);
        SeekBar bar = (SeekBar) view(screen, R.id.font_size_seekbar);
        // With no saved size the slider starts at progress 2.
        assertEquals(2, bar.getProgress());

        // the finger goes down at the bar's right end and lifts
        press(bar, bar.getWidth() - 1);
        // The right end gives progress 4, stored as fontsize 4, which the message text shows as
        // 18sp.
        assertEquals(4, prefs().getInt("fontsize", 0));
        assertEquals(sp(activity, 18), ((TextView) view(screen, R.id.message)).getTextSize(), 0.01f);

        click(view(screen, R.id.sans_serif_button));
        assertEquals("noto_sans", prefs().getString("font", null));
        // Picking sans-serif dims the serif button to half alpha, marking which font is chosen.
        assertEquals(0.5f, view(screen, R.id.serif_button).getAlpha(), 0f);

        click(view(screen, R.id.back));
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertEquals(0, stack(activity));
        TextView story = activity.findViewById(R.id.drakiar_text);
        assertEquals(sp(activity, 18), story.getTextSize(), 0.01f);
        // assertSame requires the exact Typeface object ResourcesCompat returns for noto_sans.
        assertSame(ResourcesCompat.getFont(activity, R.font.noto_sans), story.getTypeface());
    }

    @Test
    public void bareTouchOnTheSizeSliderKeepsTheSize() {
        prefs().edit().putInt("fontsize", 3).commit();
        MainActivity activity = start();
        click(view(settings(activity), R.id.format_text));
        SeekBar bar = (SeekBar) view(top(activity), R.id.font_size_seekbar);
        // the finger goes down on the thumb and lifts without moving
        press(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 3f / bar.getMax());
        // A tap exactly on the thumb must leave progress and the stored size at 3.
        assertEquals(3, bar.getProgress());
        assertEquals(3, prefs().getInt("fontsize", 0));
    }

    @Test
    public void unknownFontLeavesTheTextsTheirFace() {
        prefs().edit().putString("font", "garamond").commit();
        MainActivity activity = start();
        TextView story = activity.findViewById(R.id.drakiar_text);
        // The size has no saved value here and the text is 16sp.
        assertEquals(sp(activity, 16), story.getTextSize(), 0.01f);
        // An unknown font name does not fall back to the noto_serif face.
        assertNotSame(ResourcesCompat.getFont(activity, R.font.noto_serif), story.getTypeface());
        click(view(settings(activity), R.id.format_text));
        // any font but the serif one counts as sans-serif
        assertEquals(1f, view(top(activity), R.id.sans_serif_button).getAlpha(), 0f);
        assertEquals(0.5f, view(top(activity), R.id.serif_button).getAlpha(), 0f);
    }
}
