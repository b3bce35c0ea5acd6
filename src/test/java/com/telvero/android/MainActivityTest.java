/*
 * Exercises MainActivity's services around the story: moving old preference files, music and sound
 * effects, night mode, the keep-screen-on timer, snackbars, the internet check, sign-in with cloud
 * save and load, billing, the rating prompt and in-app updates. Helpers find views by text, open
 * the online screen and complete a sign-in. The rating helpers set the last-asked time and replace
 * ValuesClass.rand so that the random skip is fixed. resetStatics restores both static switches
 * after every test.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.zzam;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.Random;

public class MainActivityTest extends GameTest {

    @After
    public void resetStatics() {
        // ValuesClass.rand and the update flag are static. A test that changes them would
        // otherwise leak into the tests after it.
        ValuesClass.rand = new Random();
        AppUpdateManager.setUpdateAvailable(false);
    }

    /**
     * Advances the main looper's clock, so delayed posts such as the screen timeout run.
     */
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The visible view under the activity's window whose text is the given one. */
    static TextView shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first in child order and returns the first visible match, or null. An
     * invisible view cuts off its whole subtree, so a hidden view with the text never matches.
     */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static OnlineFragment openOnline(MainActivity activity) {
        OnlineFragment online = new OnlineFragment();
        // Uses replace rather than add, so the online screen takes the container alone, and puts
        // it on the back stack.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, online).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        return online;
    }

    static void signInOnRequest(MainActivity activity) {
        // signIn starts an activity for result, and its request intent is taken so it can be
        // answered.
        activity.signIn();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the sign-in screen answers with the intent it was given (the stand-in's account is in it)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, request);
        // Idles so that the sign-in result's listeners run before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void olderInstallDataMovesOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // Four old files are seeded. The asserts below show the moves: NoAdsPurchased becomes
        // key_bought, paragraph and life gain the c1_ prefix, checkpointtom becomes the c1a flag
        // with c1a_ copies, and checkpointguard becomes c1f_guardian.
        app.getSharedPreferences("amuletprefs", Context.MODE_PRIVATE).edit()
                .putBoolean("NoAdsPurchased", true).putInt("fontsize", 3).putBoolean("tom", true).commit();
        app.getSharedPreferences("drakiarprefs", Context.MODE_PRIVATE).edit()
                .putInt("paragraph", 2).putInt("life", 4).putBoolean("stone", true)
                .putBoolean("noise_paragraph", true).commit();
        app.getSharedPreferences("checkpointtom", Context.MODE_PRIVATE).edit()
                .putInt("paragraph", 12).putInt("magic", 2).commit();
        app.getSharedPreferences("checkpointguard", Context.MODE_PRIVATE).edit().putBoolean("stone", true).commit();
        MainActivity activity = start();
        TextView text = activity.findViewById(R.id.drakiar_text);
        assertTrue(text.getText().toString().startsWith("Paragraph 2."));
        assertTrue(prefs().getBoolean("key_bought", false));
        assertFalse(prefs().contains("NoAdsPurchased"));
        assertEquals(3, prefs().getInt("fontsize", 0));
        assertEquals(4, prefs().getInt("c1_life", 0));
        assertTrue(prefs().getBoolean("guardian", false));
        assertTrue(prefs().getBoolean("following", false));
        assertTrue(prefs().getBoolean("c1a", false));
        assertEquals(12, prefs().getInt("c1a_c1_paragraph", 0));
        assertEquals(2, prefs().getInt("c1a_c1_magic", 0));
        assertTrue(prefs().getBoolean("c1f_guardian", false));
        // The moved files are emptied after the move.
        assertTrue(app.getSharedPreferences("drakiarprefs", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("checkpointtom", Context.MODE_PRIVATE).getAll().isEmpty());

        // once: the next start neither renames the new keys again nor moves an old file's values
        app.getSharedPreferences("amuletprefs", Context.MODE_PRIVATE).edit().putInt("fontsize", 5).commit();
        start();
        assertEquals(2, prefs().getInt("c1_paragraph", 0));
        assertFalse(prefs().contains("c1_c1_paragraph"));
        assertEquals(3, prefs().getInt("fontsize", 0));
    }

    @Test
    public void musicPlaysTheParagraphsSongAndKeepsItsPlaceAcrossPause() {
        // Paragraph 10's song is soundtrack_hitman, and its name is saved as song_name.
        saved().putInt("c1_paragraph", 10).commit();
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertEquals(R.raw.soundtrack_hitman, shadowOf(activity.main_media_player).getSourceResId());
        assertTrue(activity.main_media_player.isPlaying());
        assertEquals("soundtrack_hitman", prefs().getString("song_name", ""));

        // Pausing saves the play position in song_time. Resuming reloads the same song and queues
        // a seek to that position.
        controller.pause();
        int place = prefs().getInt("song_time", -1);
        assertTrue(place > 0);
        controller.resume();
        assertEquals(R.raw.soundtrack_hitman, shadowOf(activity.main_media_player).getSourceResId());
        assertEquals(place, shadowOf(activity.main_media_player).getPendingSeek());

        assertEquals(1f, shadowOf(activity.main_media_player).getLeftVolume(), 0f);
        // With music off, adjust_volume drops the player to zero.
        prefs().edit().putBoolean("music", false).commit();
        activity.adjust_volume();
        assertEquals(0f, shadowOf(activity.main_media_player).getLeftVolume(), 0f);
    }

    @Test
    public void eachEffectPlaysItsOwnSoundAtTheEffectsVolume() {
        MainActivity activity = start();
        activity.play_click();
        activity.play_denied();
        activity.play_woo();
        activity.play_ghost();
        activity.play_achievement();
        activity.play_snack();
        activity.play_backpack_down();
        activity.play_backpack_up();
        activity.play_woosh();
        int[] effects = {R.raw.button_click, R.raw.button_click_denied, R.raw.woo, R.raw.ghost, R.raw.achievement,
                R.raw.snack, R.raw.backpack_down, R.raw.backpack_up, R.raw.woosh};
        // Every effect played exactly once, at full volume.
        for (int effect : effects) {
            assertEquals(1, sounds(activity).getResourcePlaybacks(effect).size());
            assertEquals(1f, sounds(activity).getResourcePlaybacks(effect).get(0).leftVolume, 0f);
        }
        // With effects off, the second woosh, at index 1, plays at zero volume.
        prefs().edit().putBoolean("effects", false).commit();
        activity.play_woosh();
        assertEquals(0f, sounds(activity).getResourcePlaybacks(R.raw.woosh).get(1).leftVolume, 0f);
    }

    @Test
    public void nightModeFollowsTheSetting() {
        // Each start applies the night setting to the process-wide default mode, which
        // destroyGames sets back to day.
        prefs().edit().putBoolean("night", true).commit();
        start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        prefs().edit().putBoolean("night", false).commit();
        start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void screenStaysLitThreeMinutesAfterTheLastTouch() {
        MainActivity activity = start();
        int lit = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertTrue((activity.getWindow().getAttributes().flags & lit) != 0);
        // The touch at 170 s restarts the three-minute timer. At 340 s it is 170 s old and the
        // screen stays lit. At 351 s it is 181 s old and the flag is cleared, and a new touch sets
        // it again at once.
        idle(170);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(170);
        assertTrue((activity.getWindow().getAttributes().flags & lit) != 0);
        idle(11);
        assertEquals(0, activity.getWindow().getAttributes().flags & lit);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue((activity.getWindow().getAttributes().flags & lit) != 0);
    }

    @Test
    public void snackShowsItsMessageWithItsSound() {
        MainActivity activity = start();
        // The message and the snack sound come together.
        activity.snack("Hello there", 5000);
        ShadowLooper.idleMainLooper();
        assertNotNull(shown(activity, "Hello there"));
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.snack));
    }

    @Test
    public void internetCheckAnswersFromARealPing() {
        MainActivity activity = start();
        // This check pings over the machine's real network, and no loading dialog remains
        // afterwards.
        assertTrue(MainActivity.ping_internet());
        assertTrue(activity.isInternetAvailable(activity));
        assertNull(activity.mLoadingDialog);
        String host = System.getProperty("telvero.ping.host");
        try {
            // ping refuses the broadcast address at once (exit 2)
            System.setProperty("telvero.ping.host", "255.255.255.255");
            assertFalse(MainActivity.ping_internet());
            // With the ping failing, SAVE shows the no-connection dialog.
            activity.SAVE();
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("No Internet connection.", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        } finally {
            // The previous host is put back, so later tests ping the usual host.
            System.setProperty("telvero.ping.host", host);
        }
    }

    @Test
    public void signInOnRequestOnResumeAndSignOut() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        OnlineFragment online = openOnline(activity);
        assertFalse(activity.return_signed().getValue());
        assertEquals(View.VISIBLE, online.getView().findViewById(R.id.sign_in_layout).getVisibility());
        // who hears "signed in" (the online screen then loads the backup) finds the saved games open
        boolean[] ready = {true};
        activity.return_signed().observeForever(signed -> ready[0] &= !signed || activity.mSnapshotsClient != null);

        activity.signIn();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the sign-in screen covers the game, then answers with the intent it was given (it holds the account)
        controller.pause().stop().restart();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, request);
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.return_signed().getValue());
        assertTrue(ready[0]);
        assertEquals(View.VISIBLE, online.getView().findViewById(R.id.sign_out_layout).getVisibility());

        // the next visit signs in silently
        controller.pause().stop().destroy();
        MainActivity next = start();
        assertTrue(next.return_signed().getValue());
        assertNotNull(next.mSnapshotsClient);
        // Signing out clears both the signed state and the client, and a later start stays signed
        // out.
        next.signOut();
        ShadowLooper.idleMainLooper();
        assertFalse(next.return_signed().getValue());
        assertNull(next.mSnapshotsClient);
        assertFalse(start().return_signed().getValue());
    }

    @Test
    public void saveThenLoadBringsBackTheProgressAndItsTime() {
        MainActivity activity = start();
        OnlineFragment online = openOnline(activity);
        signInOnRequest(activity);
        // Saves with paragraph 37, then overwrites it with 5 before loading. The loaded JSON still
        // carries 37, and its time is no earlier than the save.
        prefs().edit().putInt("c1_paragraph", 37).commit();
        long before = System.currentTimeMillis();
        activity.SAVE();
        ShadowLooper.idleMainLooper();
        assertNull(activity.mLoadingDialog);

        prefs().edit().putInt("c1_paragraph", 5).commit();
        activity.LOAD();
        ShadowLooper.idleMainLooper();
        assertNull(activity.mLoadingDialog);
        assertTrue(activity.return_jsony().contains("\"c1_paragraph\":37"));
        assertTrue(activity.return_metadata().getValue() >= before);
        assertEquals(View.VISIBLE, online.getView().findViewById(R.id.load_description).getVisibility());
    }

    @Test
    public void billingStaysUnpaidUntilTheStoreReportsTheKeyBought() throws Exception {
        MainActivity activity = start();
        // A fresh start has no billing connection, no purchase and an empty price.
        assertFalse(activity.billing_connected());
        assertFalse(prefs().getBoolean("key_bought", false));
        assertEquals("", activity.check_price());

        // the store's product details fill the price
        new _$$Lambda$MainActivity$NwSWtzqGEEsAIbCOhuhuihjrCZ0(activity).onSkuDetailsResponse(zzam.zzp,
                Collections.singletonList(new SkuDetails("{\"productId\":\"adventure_pass\",\"type\":\"inapp\",\"price\":\"€2.99\"}")));
        assertEquals("€2.99", activity.check_price());

        // A purchase of adventure_pass in state 1 unlocks chapter 2: key_bought is set,
        // chapter_number becomes 2, the Norbu screen shows and the key dialog plays the
        // achievement sound.
        activity.onPurchasesUpdated(zzam.zzp, Collections.singletonList(new Purchase(
                "{\"productId\":\"adventure_pass\",\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"t\"}", "signature")));
        ShadowLooper.idleMainLooper();
        assertTrue(prefs().getBoolean("key_bought", false));
        assertEquals(2, prefs().getInt("chapter_number", 1));
        assertNotNull(activity.findViewById(R.id.norbu_text));
        Dialog key = ShadowDialog.getLatestDialog();
        assertTrue(key instanceof MainActivityDialog);
        assertTrue(key.isShowing());
        assertEquals("You bought the key to chapter 2.",
                ((TextView) key.findViewById(R.id.key_unlocked_announcement)).getText().toString());
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.achievement));
        // Waits a second, then a touch anywhere on the key dialog closes it.
        idle(1);
        key.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(key.isShowing());
    }

    /** A player the game may ask to rate it, last asked the given days ago; rand says whether to skip. */
    static MainActivity askedToRate(int daysAgo, boolean skip) {
        // rate_available lets the game ask at all.
        saved().putBoolean("rate_available", true).commit();
        lastAsked(daysAgo);
        skipRating(skip);
        return start();
    }

    static void skipRating(boolean skip) {
        // Overrides only nextBoolean, and true means skip this time.
        ValuesClass.rand = new Random() {
            @Override
            public boolean nextBoolean() {
                return skip;
            }
        };
    }

    static void lastAsked(int daysAgo) {
        // For 3 days ago: now − 259,200,000 ms − 60,000 ms. The extra minute puts the time just
        // past a whole-day mark, not on it. The 1000L keeps the product in long.
        prefs().edit().putLong("last_rate_it_time", System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L - 60_000).commit();
    }

    /** The rate dialog on screen, or null. */
    static Dialog rateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only if it is showing and has the rate-yes text, so other dialogs give
        // null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rate_it_yes_text) != null ? dialog : null;
    }

    static void answer(Dialog dialog, int answer) {
        dialog.findViewById(answer).performClick();
        ShadowLooper.idleMainLooper();
        // Every answer closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateDialogAfterItsDelayYesOpensTheStoreAndStopsAsking() {
        // Asked 3 days ago with no skip, so rate() shows the dialog.
        MainActivity activity = askedToRate(3, false);
        activity.rate();
        answer(rateDialog(), R.id.rate_it_yes_text);
        // Yes sets app_rate_block and opens the store app's listing. Even 4 days later nothing is
        // asked again.
        assertTrue(prefs().getBoolean("app_rate_block", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.telvero.android", store.getDataString());
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.button_click));
        lastAsked(4);
        activity.rate();
        assertNull(rateDialog());
    }

    @Test
    public void rateWaitsThreeDaysSkipsAtRandomLaterAsksAgainNoStops() {
        // Two days is too soon. At three days, a skip from rand still shows nothing.
        MainActivity activity = askedToRate(2, false);
        activity.rate();
        assertNull(rateDialog());
        skipRating(true);
        lastAsked(3);
        activity.rate();
        assertNull(rateDialog());
        skipRating(false);
        activity.rate();
        // Later sets no block, but an immediate second ask shows nothing until the last-asked time
        // is set three days back.
        answer(rateDialog(), R.id.rate_it_later_text);
        assertFalse(prefs().getBoolean("app_rate_block", false));
        activity.rate();
        assertNull(rateDialog());
        lastAsked(3);
        activity.rate();
        // No sets the block without opening the store, and three days later nothing is asked.
        answer(rateDialog(), R.id.rate_it_no_text);
        assertTrue(prefs().getBoolean("app_rate_block", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        lastAsked(3);
        activity.rate();
        assertNull(rateDialog());
    }

    static Purchase purchase(String product, int state) throws Exception {
        // The purchase JSON carries only product and state.
        return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state + "}", "signature");
    }

    @Test
    public void onlyAPassTheStoreReportsBoughtUnlocks() throws Exception {
        MainActivity activity = start();
        // Three purchase updates are passed: state 2, a different product, and a different
        // response code. A null list is also passed. None of them unlocks, so chapter 1 and its
        // screen stay.
        activity.onPurchasesUpdated(zzam.zzp, Collections.singletonList(purchase("adventure_pass", 2)));
        activity.onPurchasesUpdated(zzam.zzp, Collections.singletonList(purchase("another_pass", 1)));
        activity.onPurchasesUpdated(zzam.zzc, Collections.singletonList(purchase("adventure_pass", 1)));
        activity.onPurchasesUpdated(zzam.zzq, null);
        ShadowLooper.idleMainLooper();
        assertFalse(prefs().getBoolean("key_bought", false));
        assertEquals(1, prefs().getInt("chapter_number", 1));
        assertNotNull(activity.findViewById(R.id.drakiar_text));
    }

    @Test
    public void flexibleUpdateEndsInTheInstallSnackbar() {
        // Set before start, so the launch finds the update and ends in the install snackbar.
        AppUpdateManager.setUpdateAvailable(true);
        MainActivity activity = start();
        TextView install = shown(activity, "Install");
        assertNotNull(shown(activity, "App update is ready!"));
        install.performClick();
        // installed: the store has no update left
        boolean[] none = {false};
        // Runnable::run as the executor runs the listener on the calling thread.
        AppUpdateManagerFactory.create(activity).getAppUpdateInfo().addOnSuccessListener(Runnable::run,
                info -> none[0] = info.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE);
        assertTrue(none[0]);
    }
}
