package com.telvero.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MenuTest extends MenuSteps {

    @Test
    public void chapterOneMenuOpensEveryScreen() {
        prefs().edit().putInt("c1_paragraph", 12).putBoolean("c1a", true).commit();
        MainActivity activity = start();

        click(view(menu(activity), R.id.back));
        assertTrue(top(activity) instanceof DrakiarFragment);
        assertEquals(0, stack(activity));

        click(view(menu(activity), R.id.restart_text));
        assertTrue(top(activity) + " " + prefs().getAll(), top(activity) instanceof RestartFragment);
        assertEquals(1, stack(activity));
        back(activity);

        click(view(menu(activity), R.id.load_text));
        assertTrue(top(activity) instanceof ChooseFragment);
        assertEquals(1, stack(activity));
        back(activity);

        click(view(menu(activity), R.id.achievements_text));
        assertTrue(top(activity) instanceof AchievementsFragment);
        back(activity);
        assertTrue(top(activity) instanceof AmuletFragment);
        click(view(top(activity), R.id.back));

        click(view(menu(activity), R.id.settings_text));
        assertTrue(top(activity) instanceof SettingsFragment);
        assertEquals(1, stack(activity));
        back(activity);

        click(view(menu(activity), R.id.author_text));
        assertLink(activity, "https://www.patreon.com/example-creator");

        click(view(top(activity), R.id.online_text));
        assertTrue(top(activity) instanceof OnlineFragment);
        assertEquals(1, stack(activity));
        back(activity);

        click(view(menu(activity), R.id.chapter_change_block));
        assertTrue(top(activity) instanceof PaymentFragment);
    }
}
