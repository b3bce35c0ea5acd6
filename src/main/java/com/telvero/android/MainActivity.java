/*
 * Hosts the game's chapter fragments in one activity and serves as their shared back end for
 * stored state, sound, purchases and cloud saves. All game state lives as typed entries in the
 * default SharedPreferences. Wallet names the key groups, and a checkpoint is a copy of a
 * chapter's keys stored under a prefix such as "c1b_", written by copy_to_checkpoint and restored
 * by copy_from_checkpoint. onCreate first moves data from the separate preference stores it names
 * into that layout, then sets up sounds, the starting fragment, billing and Google sign-in, while
 * onResume and onPause create and release the music player. Cloud saves turn every preference into
 * one JSON string (json_stringify) and load one back (json_destringify, then reload), through a
 * Play Games snapshots client that exists only after onConnected.
 */
package com.telvero.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.zzaa;
import com.android.billingclient.api.zzab;
import com.android.billingclient.api.zzad;
import com.android.billingclient.api.zzah;
import com.android.billingclient.api.zzam;
import com.android.billingclient.api.zzat;
import com.android.billingclient.api.zzd;
import com.android.billingclient.api.zze;
import com.android.billingclient.api.zzg;
import com.android.billingclient.api.zzo;
import com.android.billingclient.api.zzp;
import com.android.billingclient.api.zzy;
import com.android.billingclient.api.zzz;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements each fragment listener interface named here, so the fragments call back into this one
 * instance for preferences, sounds, billing state and cloud saves. It also receives purchase
 * updates and acknowledgement results from the billing client that setupBillingClient builds.
 */
public class MainActivity extends AppCompatActivity implements
        ExitFragment.ExitFragmentListener,
        RestartFragment.RestartFragmentListener,
        OnlineFragment.OnlineFragmentListener,
        LoadFragment.LoadFragmentListener,
        StoneFragment.StoneFragmentListener,
        NorbuFragment.NorbuFragmentListener,
        FormatFragment.FormatFragmentListener,
        PaymentFragment.PaymentFragmentListener,
        ChooseFragment.ChooseFragmentListener,
        DrakiarFragment.DrakiarFragmentListener,
        AmuletFragment.AmuletFragmentListener,
        AchievementsFragment.AchievementsFragmentListener,
        SettingsFragment.SettingsFragmentListener,
        PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener{

    public void log(String message) {
        Log.d("log_message", message);
    }

    /**
     * Runs one ping through the device shell and blocks the calling thread until the process
     * exits. It returns true only for exit status 0, which ping gives when a reply arrives. An
     * IOException while starting the process, or an interrupt while waiting, is logged and
     * reported as no connection. isInternetAvailable calls this only after its network state
     * checks pass, so a connected network with no working route out still yields false.
     */
    public static boolean ping_internet() {
        Runtime runtime = Runtime.getRuntime();
        try {
            // the address is a setting (system property telvero.ping.host) so runs can point it at their host;
            // -w 3 ends the wait for an answer that never comes after 3 s, within the main thread's limit
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 -w 3 " + System.getProperty("telvero.ping.host", "8.8.8.8"));
            // waitFor returns the process exit code and does not return before the ping process
            // ends.
            int exitValue = ipProcess.waitFor();
            Log.d("STARS", "isInternet: " + exitValue);
            return exitValue == 0;
        } catch (IOException | InterruptedException e) {
            Log.d("STARS", "ping_internet: " + e.getMessage());
        }
        return false;
    }
    /**
     * Starts an asynchronous load of the snapshot named by currentSaveName. A loading dialog is
     * shown, the snapshot is opened or created when absent, and a conflict between versions
     * resolves to the most recently modified one. The continuation and the completion listener
     * receive this activity so they can act on the result. mSnapshotsClient is set only by
     * onConnected and cleared by onDisconnected, so calling this while signed out throws
     * NullPointerException.
     */
    @Override
    public void LOAD() {
        show_loading_dialog(getString(R.string.loading_from_cloud));
        mSnapshotsClient
                .open(currentSaveName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .addOnFailureListener(MainActivityLoadFailureListener.INSTANCE)
                .continueWith(new MainActivityLoadContinuation(this))
                .addOnCompleteListener(new MainActivityLoadCompleteListener(this));
    }
    /**
     * Saves to the same snapshot name as LOAD, but only after isInternetAvailable passes;
     * otherwise it shows the no-internet dialog and opens nothing. Like LOAD, it needs a non-null
     * mSnapshotsClient.
     */
    @Override
    public void SAVE() {
        if (isInternetAvailable(MainActivity.this)){
            // isInternetAvailable has already dismissed and nulled mLoadingDialog, so this call
            // builds a fresh dialog with the saving text instead of reusing the one built with the
            // loading text.
            show_loading_dialog(getString(R.string.saving_to_cloud));
            mSnapshotsClient
                    .open(currentSaveName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                    .addOnFailureListener(MainActivitySaveFailureListener.INSTANCE)
                    .continueWith(new MainActivitySaveContinuation(this))
                    .addOnCompleteListener(MainActivitySaveCompleteListener.INSTANCE);
        } else {
            show_internet_dialog(getString(R.string.no_internet));
            Log.d("STARS", "Internet not available to Save.");
        }
    }
    /**
     * Returns a new list of the preference keys that make up one named group: "SET", "ACH1",
     * "ACH2", "C1" or "C2". Checkpoint copying, chapter deletion and achievement counting all take
     * their key sets from here. A key used by a chapter therefore takes part in checkpoints only
     * once it is listed. Any other name, including a checkpoint name such as "c1a", falls to the
     * default and returns null.
     */
    @Override
    public ArrayList<String> Wallet(String chapter) {
        ArrayList<String> saved_vars = new ArrayList<>();
        switch(chapter){
            // Settings, rating and purchase keys: 16 names in all.
            case "SET":
                saved_vars.add("rate_available");
                saved_vars.add("app_rate_block");
                saved_vars.add("last_rate_it_time");
                saved_vars.add("chapter_number");
                saved_vars.add("effects");
                saved_vars.add("music");
                saved_vars.add("night");
                saved_vars.add("fontsize");
                saved_vars.add("font");
                saved_vars.add("song_name");
                saved_vars.add("song_time");
                saved_vars.add("key_bought");
                saved_vars.add("key_earned");
                saved_vars.add("legacy_passed");
                saved_vars.add("lives_1");
                saved_vars.add("lives_2");
                return saved_vars;
            // Exactly 20 achievement flags, the number that count_achievements reads.
            case "ACH1":
                saved_vars.add("adventurer");
                saved_vars.add("dark");
                saved_vars.add("tactical");
                saved_vars.add("hoarder");
                saved_vars.add("stupid");
                saved_vars.add("lost");
                saved_vars.add("nap");
                saved_vars.add("ground");
                saved_vars.add("spender");
                saved_vars.add("heavy");
                saved_vars.add("visit");
                saved_vars.add("survival");
                saved_vars.add("bigmouth");
                saved_vars.add("snake");
                saved_vars.add("honey");
                saved_vars.add("undercover");
                saved_vars.add("poisonous");
                saved_vars.add("ninja");
                saved_vars.add("powerful");
                saved_vars.add("donkey");
                return saved_vars;
            // Also exactly 20 names, so count_achievements reads this group in full as well.
            case "ACH2":
                saved_vars.add("split");
                saved_vars.add("veteran");
                saved_vars.add("joy");
                saved_vars.add("beating");
                saved_vars.add("lightning");
                saved_vars.add("owl");
                saved_vars.add("duel");
                saved_vars.add("statue");
                saved_vars.add("chimney");
                saved_vars.add("hide");
                saved_vars.add("adept");
                saved_vars.add("useless");
                saved_vars.add("bury");
                saved_vars.add("specter");
                saved_vars.add("horse");
                saved_vars.add("alpinist");
                saved_vars.add("wolf");
                saved_vars.add("bookworm");
                saved_vars.add("unlucky");
                saved_vars.add("desert");
                return saved_vars;
            // Chapter one state. The list includes the checkpoint flags c1a to c1g themselves, so
            // copying, deleting or restoring this group carries those flags along with the stats
            // and items.
            case "C1":
                saved_vars.add("c1_paragraph");
                saved_vars.add("c1_ghost");
                saved_vars.add("c1_dead");
                saved_vars.add("c1_life");
                saved_vars.add("c1_magic");
                saved_vars.add("c1_luck");
                saved_vars.add("c1_wealth");

                // Checkpoint flags; copy_from_checkpoint reads them to decide which stored
                // checkpoint copies to keep.
                saved_vars.add("c1a");
                saved_vars.add("c1b");
                saved_vars.add("c1c");
                saved_vars.add("c1d");
                saved_vars.add("c1e");
                saved_vars.add("c1f");
                saved_vars.add("c1g");

                saved_vars.add("visited_attic");
                saved_vars.add("visited_bed");
                saved_vars.add("visited_table");
                saved_vars.add("visited_scroll");
                saved_vars.add("visited_orange");
                saved_vars.add("visited_green");
                saved_vars.add("visited_closet");
                saved_vars.add("visited_basement");
                saved_vars.add("visited_ropes");
                saved_vars.add("visited_living");

                saved_vars.add("noise");
                saved_vars.add("following");
                saved_vars.add("map");
                saved_vars.add("guidebook");
                saved_vars.add("biscuits");
                saved_vars.add("robe_black");
                saved_vars.add("robe_blue");
                saved_vars.add("robe_red");
                saved_vars.add("robe_yellow");
                saved_vars.add("robe_grey");
                saved_vars.add("key");
                saved_vars.add("monocular");
                saved_vars.add("net");
                saved_vars.add("compass");
                saved_vars.add("pocketwatch");
                saved_vars.add("pot");
                saved_vars.add("dagger");
                saved_vars.add("cloak");
                saved_vars.add("cheese");
                saved_vars.add("enchanted");
                saved_vars.add("poultice");
                saved_vars.add("corrosive");
                saved_vars.add("bundle");
                saved_vars.add("pickaxe");
                saved_vars.add("guardian");
                saved_vars.add("gold_spent");
                return saved_vars;
            // Chapter two state, built the same way as C1; the flags c2a to c2i are members here
            // as well.
            case "C2":
                saved_vars.add("c2_paragraph");
                saved_vars.add("c2_ghost");
                saved_vars.add("c2_dead");
                saved_vars.add("c2_life");
                saved_vars.add("c2_magic");
                saved_vars.add("c2_luck");
                saved_vars.add("c2_agility");
                saved_vars.add("c2_morale");
                saved_vars.add("c2_wealth");

                saved_vars.add("c2a");
                saved_vars.add("c2b");
                saved_vars.add("c2c");
                saved_vars.add("c2d");
                saved_vars.add("c2e");
                saved_vars.add("c2f");
                saved_vars.add("c2g");
                saved_vars.add("c2h");
                saved_vars.add("c2i");

                saved_vars.add("visited_kingbed");
                saved_vars.add("visited_desk");
                saved_vars.add("visited_throne");
                saved_vars.add("visited_hearth");
                saved_vars.add("visited_news");
                saved_vars.add("visited_rest");
                saved_vars.add("visited_store");

                saved_vars.add("delay");
                saved_vars.add("consultation");
                saved_vars.add("investigated_notebook");
                saved_vars.add("investigated_book");
                saved_vars.add("investigated_leaflet");
                saved_vars.add("stolen_money");
                saved_vars.add("nymph");
                saved_vars.add("lapel");
                saved_vars.add("frozen");
                saved_vars.add("shard");
                saved_vars.add("ointment");
                saved_vars.add("plugs");
                saved_vars.add("gloves");
                saved_vars.add("rake");
                saved_vars.add("coat");
                saved_vars.add("axe");
                saved_vars.add("boots");
                saved_vars.add("spade");
                saved_vars.add("switchblade");
                saved_vars.add("notebook");
                saved_vars.add("book");
                saved_vars.add("leaflet");

                saved_vars.add("ditched_coat");
                saved_vars.add("ditched_axe");
                saved_vars.add("ditched_boots");
                saved_vars.add("ditched_spade");
                saved_vars.add("ditched_switchblade");
                saved_vars.add("rescued_man");
                return saved_vars;
            default:
                break;
        }
        // Reached only for a name that no case matches. Callers that iterate over the result throw
        // NullPointerException on it.
        return null;
    }
    /**
     * Sets both channels to 0 or 1 from the music preference, so music is either off or at full
     * volume. main_media_player exists only between onResume and onPause; calling this outside
     * that window throws NullPointerException.
     */
    @Override
    public void adjust_volume() {
        main_media_player.setVolume(getMusicVolume(), getMusicVolume());
    }
    /**
     * Becomes true only when billing setup reports OK and false on any other setup result.
     * onBillingServiceDisconnected leaves it unchanged.
     */
    @Override
    public boolean billing_connected() {
        return connected;
    }
    /**
     * The same INSTANCE object is set on every view passed in, replacing any touch listener the
     * view already had; button_animation_reader does the same with the reader listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void button_animation(View view) {
        view.setOnTouchListener(MainActivityButtonTouchListener.INSTANCE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void button_animation_reader(View view) {
        view.setOnTouchListener(MainActivityReaderTouchListener.INSTANCE);
    }
    /**
     * Return the checkpoint ids last stored by the one-argument setters, starting at "c1a" and
     * "c2a".
     */
    @Override
    public String c1_checkpoint() {
        return c1_checkpoint;
    }

    @Override
    public String c2_checkpoint() {
        return c2_checkpoint;
    }

    /**
     * Looks up adventure_pass among the fetched SKU details and returns the "price" field of that
     * entry's JSON. It returns "" while the list is empty or holds no matching SKU, so callers
     * must treat "" as a price not known yet.
     */
    @Override
    public String check_price() {
        for (SkuDetails skuDetails : mSkuDetailsList) {
            if (UNIT_P1.equals(skuDetails.getSku())) {
                String price = skuDetails.zzb.optString("price");
                Log.d("log_message", "Product price: " + skuDetails.zzb.optString("price"));
                return price;
            }
        }
        return "";
    }
    /**
     * Debounces taps across the app through the static ValuesClass.LAST_CLICK_TIME. A call within
     * 500 ms of the last accepted one returns true, meaning ignore it; otherwise the time is
     * recorded and false is returned. Example: after a call accepted at 10,000 ms, a call at
     * 10,300 returns true (300 < 500), and one at 10,600 returns false (600 ≥ 500) and becomes the
     * new reference. Rejected calls do not move the timestamp, and elapsedRealtime is not affected
     * by wall-clock changes.
     */
    @Override
    public boolean click_moderator() {
        if (SystemClock.elapsedRealtime() - ValuesClass.LAST_CLICK_TIME < 500){
            return true;
        }
        ValuesClass.LAST_CLICK_TIME = SystemClock.elapsedRealtime();
        return false;
    }
    /**
     * Dismisses and drops the loading dialog only when it is showing. A dialog that was built but
     * is hidden stays in mLoadingDialog, and show_loading_dialog then reuses it with its old text.
     */
    public void close_dialog(){
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
    /**
     * Restores a checkpoint into the live chapter keys. It marks the checkpoint as reached and
     * clears the flags listed in its case. It then deletes the stored copies of every checkpoint
     * of the current chapter whose flag is now false, removes the chapter's live keys, and copies
     * each "checkpoint_" key back under its bare name. Example with "c1c" in chapter one: "c1c"
     * becomes true and "c1d" to "c1g" become false. Keys such as "c1d_c1_life" are deleted,
     * "c1_life" is removed, and a stored "c1c_c1_life" = 3 is written back as "c1_life" = 3.
     */
    @Override
    public void copy_from_checkpoint(String checkpoint) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
        // This flag is set before the switch, so get already reads true for it later, and this
        // checkpoint's own copies stay out of the deletion pass.
        editor.putBoolean(checkpoint, true);
        editor.apply();

        // A checkpoint name without a case here, such as "c1g", "c2i" or an unknown name, only
        // gets its own flag set before the common steps below.
        switch (checkpoint) {

            case "c1a": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c1b", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c1c", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c1d", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c1e", false);
                edit5.apply();
                SharedPreferences.Editor edit6 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit6.putBoolean("c1f", false);
                edit6.apply();
                SharedPreferences.Editor edit7 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit7.putBoolean("c1g", false);
                edit7.apply();
                break;
            }

            case "c1b": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c1c", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c1d", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c1e", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c1f", false);
                edit5.apply();
                SharedPreferences.Editor edit6 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit6.putBoolean("c1g", false);
                edit6.apply();
                break;
            }

            case "c1c": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c1d", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c1e", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c1f", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c1g", false);
                edit5.apply();
                break;
            }

            case "c1d": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c1c", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c1e", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c1f", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c1g", false);
                edit5.apply();
                break;
            }

            case "c1e": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c1f", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c1g", false);
                edit3.apply();
                break;
            }

            case "c1f": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c1e", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c1g", false);
                edit3.apply();
                break;
            }


            case "c2a": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c2b", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c2c", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c2d", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c2e", false);
                edit5.apply();
                SharedPreferences.Editor edit6 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit6.putBoolean("c2f", false);
                edit6.apply();
                SharedPreferences.Editor edit7 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit7.putBoolean("c2g", false);
                edit7.apply();
                SharedPreferences.Editor edit8 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit8.putBoolean("c2h", false);
                edit8.apply();
                SharedPreferences.Editor edit9 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit9.putBoolean("c2i", false);
                edit9.apply();
                break;
            }

            case "c2b": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c2a", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c2c", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c2d", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c2e", false);
                edit5.apply();
                SharedPreferences.Editor edit6 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit6.putBoolean("c2f", false);
                edit6.apply();
                SharedPreferences.Editor edit7 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit7.putBoolean("c2g", false);
                edit7.apply();
                SharedPreferences.Editor edit8 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit8.putBoolean("c2h", false);
                edit8.apply();
                SharedPreferences.Editor edit9 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit9.putBoolean("c2i", false);
                edit9.apply();
                break;
            }

            case "c2c": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c2a", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c2b", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c2d", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c2e", false);
                edit5.apply();
                SharedPreferences.Editor edit6 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit6.putBoolean("c2f", false);
                edit6.apply();
                SharedPreferences.Editor edit7 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit7.putBoolean("c2g", false);
                edit7.apply();
                SharedPreferences.Editor edit8 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit8.putBoolean("c2h", false);
                edit8.apply();
                SharedPreferences.Editor edit9 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit9.putBoolean("c2i", false);
                edit9.apply();
                break;
            }

            case "c2d": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c2a", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c2b", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c2c", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c2e", false);
                edit5.apply();
                SharedPreferences.Editor edit6 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit6.putBoolean("c2f", false);
                edit6.apply();
                SharedPreferences.Editor edit7 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit7.putBoolean("c2g", false);
                edit7.apply();
                SharedPreferences.Editor edit8 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit8.putBoolean("c2h", false);
                edit8.apply();
                SharedPreferences.Editor edit9 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit9.putBoolean("c2i", false);
                edit9.apply();
                break;
            }

            case "c2e": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c2f", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c2g", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c2h", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c2i", false);
                edit5.apply();
                break;
            }

            case "c2f": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c2e", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c2g", false);
                edit3.apply();
                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit4.putBoolean("c2h", false);
                edit4.apply();
                SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit5.putBoolean("c2i", false);
                edit5.apply();
                break;
            }

            case "c2g": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c2h", false);
                edit2.apply();
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit3.putBoolean("c2i", false);
                edit3.apply();
                break;
            }

            case "c2h": {
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                edit2.putBoolean("c2i", false);
                edit2.apply();
                break;
            }

        }

        // The chapter is chosen from chapter_number, not from the checkpoint name. Any value other
        // than 2, including the default 1, selects chapter one's flag names and key group.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("chapter_number", 1) != 2){

            ArrayList<String> names = new ArrayList<>();
            names.add("c1a");
            names.add("c1b");
            names.add("c1c");
            names.add("c1d");
            names.add("c1e");
            names.add("c1f");
            names.add("c1g");
            // getAll is read after the flag edits above were applied, and apply updates the
            // in-memory values at once, so get sees the new flags. For each entry, every flag that
            // is false deletes the entries whose key starts with that flag name plus "_". For
            // example, with "c1d" false, "c1d_map" is deleted.
            Map<String, ?> allEntries = prefs.getAll();
            for (Map.Entry<String, ?> tableEntry : allEntries.entrySet()) {
                String tableKey = tableEntry.getKey();
                for (String name : names) {
                    if (!get(name, false)) {
                        if (tableKey.startsWith(name + "_")) {
                            edit.remove(tableKey);
                            edit.apply();
                        }
                    }
                }
            }
            // Wallet("C1") also holds the flags c1a to c1g, so this removes them too. After the
            // restore below, their values come only from the checkpoint's own copies, where it has
            // them.
            for (String key : Wallet("C1")) {
                edit.remove(key);
                edit.apply();
            }

        } else {

            // Same steps as the chapter-one branch, with the nine flags c2a to c2i and the "C2"
            // key group.
            ArrayList<String> names = new ArrayList<>();
            names.add("c2a");
            names.add("c2b");
            names.add("c2c");
            names.add("c2d");
            names.add("c2e");
            names.add("c2f");
            names.add("c2g");
            names.add("c2h");
            names.add("c2i");
            Map<String, ?> allEntries = prefs.getAll();
            for (Map.Entry<String, ?> tableEntry : allEntries.entrySet()) {
                String tableKey = tableEntry.getKey();
                for (String name : names) {
                    if (!get(name, false)) {
                        if (tableKey.startsWith(name + "_")) {
                            edit.remove(tableKey);
                            edit.apply();
                        }
                    }
                }
            }
            for (String key : Wallet("C2")) {
                edit.remove(key);
                edit.apply();
            }

        }

        // This map is read after the removals were applied, so the live chapter keys are gone and
        // each restored value comes from the checkpoint copy.
        Map<String, ?> allEntries = prefs.getAll();
        for (Map.Entry<String, ?> tableEntry : allEntries.entrySet()) {
            String tableKey = tableEntry.getKey();
            if (tableKey.startsWith(checkpoint + "_")) {
                // Drops the first four characters, which assumes a three-character checkpoint name
                // plus "_": "c2e_rake" becomes "rake". A longer checkpoint name would leave part
                // of its prefix in the key.
                String editor_key = tableKey.substring(4);
                Object value = tableEntry.getValue();
                // Values are re-put by their runtime type because SharedPreferences has one setter
                // per type. A string-set entry matches no branch and is not restored.
                if (value instanceof Boolean) edit.putBoolean(editor_key, (Boolean) value);
                else if (value instanceof Float) edit.putFloat(editor_key, (Float) value);
                else if (value instanceof Integer) edit.putInt(editor_key, (Integer) value);
                else if (value instanceof Long) edit.putLong(editor_key, (Long) value);
                else if (value instanceof String) edit.putString(editor_key, (String) value);
            }
        }
        edit.apply();
    }
    /**
     * Saves a chapter's live keys as a checkpoint. Every key in Wallet(checkpoint_origin) that
     * currently exists is copied to checkpoint_destination + "_" + key with its type kept, and
     * then the destination flag is set true. Example: copy_to_checkpoint("c1b", "C1") with
     * "c1_luck" = 5 writes "c1b_c1_luck" = 5. Keys absent from the preferences are skipped.
     * checkpoint_origin must be a Wallet group name; any other value gives null, and contains then
     * throws NullPointerException.
     */
    @Override
    public void copy_to_checkpoint(String checkpoint_destination, String checkpoint_origin) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        ArrayList<String> saved_vars = Wallet(checkpoint_origin);
        Map<String, ?> allEntries = prefs.getAll();
        for (Map.Entry<String, ?> tableEntry : allEntries.entrySet()) {
            String tableKey = tableEntry.getKey();
            if (saved_vars.contains(tableKey)){
                Object value = tableEntry.getValue();
                if (value instanceof Boolean) edit.putBoolean(checkpoint_destination + "_" + tableKey, (Boolean) value);
                else if (value instanceof Float) edit.putFloat(checkpoint_destination + "_" + tableKey, (Float) value);
                else if (value instanceof Integer) edit.putInt(checkpoint_destination + "_" + tableKey, (Integer) value);
                else if (value instanceof Long) edit.putLong(checkpoint_destination + "_" + tableKey, (Long) value);
                else if (value instanceof String) edit.putString(checkpoint_destination + "_" + tableKey, (String) value);
            }
        }
        // The flag is written after the copy was applied, so a copied flag such as "c1b_c1b" holds
        // the value from before this call, not true.
        edit.apply();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
        editor.putBoolean(checkpoint_destination, true);
        editor.apply();
    }
    /**
     * Counts the true flags among the first 20 names of Wallet(chapter), reading missing flags as
     * false. ACH1 and ACH2 list exactly 20 names each. A longer group is counted only up to its
     * 20th name. A shorter one, such as SET with 16 names, makes get throw
     * IndexOutOfBoundsException, and a name that Wallet does not know throws NullPointerException.
     */
    @Override
    public int count_achievements(String chapter) {
        ArrayList<Boolean> achievements = new ArrayList<>();
        for (String achievement : Wallet(chapter)) {
            achievements.add(get(achievement, false));
        }
        int score = 0;
        for (int i=0; i < 20; i++){
            if (achievements.get(i)) {
                score++;
            }
        }
        return score;
    }
    /**
     * Removes each key of the group. For "C1" or "C2" it also removes that key's copy under every
     * checkpoint prefix of the chapter; for example, "map" in C1 removes "map" and "c1a_map" to
     * "c1g_map". Other group names remove only the bare keys. All removals are applied together at
     * the end.
     */
    @Override
    public void delete_chapter_memory(String chapter) {
        ArrayList<String> target = Wallet(chapter);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
        for (String item : target){
            editor.remove(item);
            if (chapter.equals("C2")){
                editor.remove("c2a" + "_" + item);
                editor.remove("c2b" + "_" + item);
                editor.remove("c2c" + "_" + item);
                editor.remove("c2d" + "_" + item);
                editor.remove("c2e" + "_" + item);
                editor.remove("c2f" + "_" + item);
                editor.remove("c2g" + "_" + item);
                editor.remove("c2h" + "_" + item);
                editor.remove("c2i" + "_" + item);
            } else if (chapter.equals("C1")){
                editor.remove("c1a" + "_" + item);
                editor.remove("c1b" + "_" + item);
                editor.remove("c1c" + "_" + item);
                editor.remove("c1d" + "_" + item);
                editor.remove("c1e" + "_" + item);
                editor.remove("c1f" + "_" + item);
                editor.remove("c1g" + "_" + item);
            }
        }
        editor.apply();
    }

    /**
     * Reports whether a Wi-Fi or mobile network is connected or connecting and a ping then
     * succeeds. No active network, any other network type, or a failed ping gives false. It shows
     * the loading dialog while checking and closes it on every return path, which leaves
     * mLoadingDialog null afterwards.
     */
    @Override
    public boolean isInternetAvailable(Context context){
        show_loading_dialog(getString(R.string.loading_from_cloud));
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork==null)
        {
            close_dialog();
            return false;
        }
        else
        {
            // Only TYPE_WIFI and TYPE_MOBILE can return true; every other network type reaches the
            // default branch.
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    // CONNECTING is accepted too, so the ping decides whether a network that is
                    // still coming up already works.
                    if (((activeNetwork.getState()==NetworkInfo.State.CONNECTED)||
                            (activeNetwork.getState()==NetworkInfo.State.CONNECTING)) &&
                            ping_internet()) {
                        close_dialog();
                        return true;
                    } else {
                        close_dialog();
                        return false;
                    }
                case ConnectivityManager.TYPE_MOBILE:
                    if (((activeNetwork.getState()==NetworkInfo.State.CONNECTED)||
                            (activeNetwork.getState()==NetworkInfo.State.CONNECTING)) &&
                            ping_internet()) {
                        close_dialog();
                        return true;
                    } else {
                        close_dialog();
                        return false;
                    }
                default:
                    close_dialog();
                    return false;
            }
        }
    }

    /**
     * Replaces all preferences with the contents of a saved JSON string and then calls reload. The
     * string must be an object {"key":"1.1","value":{...}} as json_stringify writes it; any other
     * format tag raises RuntimeException before anything is changed. A null or blank string does
     * nothing, and reload is not called.
     */
    @Override
    public void json_destringify(String json) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
        if (json != null && !json.trim().equals("")) {
            try {
                JSONObject root = new JSONObject(json);
                // getString throws JSONException when "key" is missing, and the catch below turns
                // that into a RuntimeException.
                String format = root.getString("key");
                if (!format.equals("1.1")) {
                    throw new RuntimeException("Unexpected loot format " + format);
                }
                JSONObject values = root.getJSONObject("value");
                Iterator<String> keys = values.keys();
                // SharedPreferences carries out clear() before the puts of the same editor
                // regardless of call order. The stored result is therefore exactly the saved
                // values, and every other key, settings included, is gone.
                editor.clear();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = values.get(key);
                    // Each parsed value is stored through the setter for its Java type. A value
                    // whose type has no branch here, such as a nested object, is dropped.
                    if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
                    else if (value instanceof Float) editor.putFloat(key, (Float) value);
                    else if (value instanceof Integer) editor.putInt(key, (Integer) value);
                    else if (value instanceof Long) editor.putLong(key, (Long) value);
                    else if (value instanceof String) editor.putString(key, (String) value);
                }
                editor.apply();
                // reload restarts the music, night mode and chapter fragment from the newly
                // written values, which apply has already placed in memory.
                reload();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("JSON", "Save data has a syntax error: " + json, e);
                // Every exception caught here is thrown before apply, so none of the pending
                // edits, clear included, reach the stored preferences. Both kinds are rethrown
                // unchecked to the caller.
                throw new RuntimeException("Save data has a syntax error: " + json, e);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.e("JSON", "Save data has an invalid number in it: " + json, e);
                throw new RuntimeException("Save data has an invalid number in it: " + json, e);
            }
        }
    }

    /**
     * Serializes every current preference into {"key":"1.1","value":{...}}, with the preference
     * keys as JSON names. It logs the result, stores it in jsony and returns it. The "1.1" tag is
     * what json_destringify checks on load. Example: preferences music=true and fontsize=3 give
     * {"key":"1.1","value":{"music":true,"fontsize":3}}, though the order of names may differ.
     */
    public String json_stringify() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        Map<String, Object> saved = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            saved.put(entry.getKey(), entry.getValue());
        }
        JSONObject root = new JSONObject();
        try {
            JSONObject values = new JSONObject();
            for (String key : saved.keySet()) {
                values.put(key, saved.get(key));
            }
            root.put("key", "1.1");
            root.put("value", values);
            Log.d("STARS", "Saved this: " + root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // JSONObject.put rejects NaN or infinite numbers with JSONException, for example from
            // a float preference, and that exception is rethrown unchecked here.
            throw new RuntimeException("Error converting save data to JSON.", e);
        }
        // The same string is kept in jsony, so return_jsony can hand it out without serializing
        // again.
        jsony = root.toString();
        return root.toString();
    }

    /**
     * Returns 1 or 0, which every play_ method passes as both channel volumes. Sound effects are
     * therefore either at full volume or silent, and default to on when "effects" was never set.
     */
    public final int effects_volume() {
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("effects", true)){
            return 1;
        }
        return 0;
    }

    /**
     * The get overloads read the default preferences and return the given default when the key is
     * absent. A key stored under a different type throws ClassCastException, so each key must be
     * read with the type it was written with.
     */
    @Override
    public boolean get(String key, boolean default_value) {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, default_value);
    }

    @Override
    public int get(String key, int default_value) {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(key, default_value);
    }

    @Override
    public String get(String key, String default_value) {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(key, default_value);
    }

    @Override
    public long get(String key, long default_value) {
        return PreferenceManager.getDefaultSharedPreferences(this).getLong(key, default_value);
    }

    /**
     * Same 0-or-1 scheme as effects_volume, taken from the "music" flag and defaulting to on.
     * onResume, pick_song, reload and adjust_volume pass it to the player.
     */
    public final int getMusicVolume() {
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("music", true)) {
            return 1;
        }
        return 0;
    }
    /**
     * Logs a message built from the details, the ApiException status code and the exception; the
     * status code is 0 for any other exception type. It then shows a generic error dialog. The
     * three snapshot status codes below only choose an extra log line and do not change what the
     * user sees.
     */
    public final void handleException(Exception exception, final String details) {
        int status = 0;
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            status = apiException.getStatusCode();
        }
        String message = getString(
                R.string.status_exception_error, details, status, exception);
        Log.d("STARS", message);

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage("Something went wrong. Please try again later.")
                .setNeutralButton(android.R.string.ok, null)
                .show();

        if (status == GamesClientStatusCodes.SNAPSHOT_NOT_FOUND) {
            Log.i("STARS", "Error: Snapshot not found");
        } else if (status == GamesClientStatusCodes.SNAPSHOT_CONTENTS_UNAVAILABLE) {
            Log.i("STARS", "Error: Snapshot contents unavailable");
        } else if (status == GamesClientStatusCodes.SNAPSHOT_FOLDER_UNAVAILABLE) {
            Log.i("STARS", "Error: Snapshot folder unavailable");
        }
    }
    /**
     * Applies the stored "night" flag as the app-wide default night mode, off by default.
     * AppCompat recreates started activities when that mode changes, so calling this with a
     * changed flag after onCreate restarts the activity.
     */
    public void night(){
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("night", false)){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
    /**
     * Only logs the outcome. key_bought was already stored before the acknowledgement was sent, so
     * this result changes nothing stored.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if(billingResult.zza == BillingClient.BillingResponseCode.OK) {
            Log.d("log_message",  billing_response(billingResult.zza));
        } else {
            Log.d("log_message", "Billing Response NOT OKAY onAcknowledgePurchaseResponse: " + billing_response(billingResult.zza));
        }
    }
    /**
     * Decodes the sign-in result directly from the returned intent's extras and passes it to
     * handleSignInResult. An account extra means success. Without an account, the status extra is
     * used, or an internal-error status when that is also missing; a null intent gets the
     * internal-error status too. The update request code is checked separately, and a non-OK
     * result there is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result;
            if (intent == null) {
                result = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                Status status = intent.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount account = intent.getParcelableExtra("googleSignInAccount");
                if (account == null) {
                    result = new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                } else {
                    result = new GoogleSignInResult(account, Status.RESULT_SUCCESS);
                }
            }
            handleSignInResult(result);
        }

        // super runs for every request code, so fragments that started an activity for a result
        // still receive theirs.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.e("UPDATE POPUP", "onActivityResult: app download failed");
            }
        }
    }
    /**
     * Turns the result into an already completed Task, so getResult(ApiException.class) either
     * returns the account or rethrows the failure as ApiException. Success goes to onConnected.
     * Failure shows a sign-in error dialog and calls onDisconnected, which clears the snapshots
     * client and sets signed to false.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        GoogleSignInAccount account = result.getSignInAccount();
        Task<GoogleSignInAccount> task = result.getStatus().isSuccess() && account != null
                ? Tasks.forResult(account)
                : Tasks.<GoogleSignInAccount>forException(ApiExceptionUtil.fromStatus(result.getStatus()));
        try {
            onConnected(task.getResult(ApiException.class));
        } catch (ApiException apiException) {
            Log.d("STARS", "onActivityResult: " + apiException.getMessage());
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage("There was an issue with sign-in. Please try again later.")
                    .setNeutralButton(android.R.string.ok, null)
                    .show();
            onDisconnected();
        }
    }
    /**
     * With an empty back stack, back does not close the activity. Instead it plays the click and
     * adds an ExitFragment on the back stack, so a second back removes that fragment. When entries
     * exist, the default behaviour pops the top one.
     */
    @Override
    public void onBackPressed() {

        int count = getSupportFragmentManager().getBackStackEntryCount();

        if (count == 0) {
            play_click();
            ExitFragment fragment = new ExitFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Compares accounts by reference. A new account object replaces mSignedInAccount and gets a
     * new snapshots client, while the same object keeps the existing client. signed is set true in
     * both cases, so observers of return_signed see true after every successful sign-in.
     */
    public final void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d("STARS", "onConnected(): connected to Google APIs");

        if (mSignedInAccount != googleSignInAccount) {
            mSignedInAccount = googleSignInAccount;
            mSnapshotsClient = Games.getSnapshotsClient(this, googleSignInAccount);
            Log.d("STARS", "onAccountChanged: Sign-in successful! Loading game state from cloud.");
        }

        signed.setValue(true);
    }
    /**
     * Runs the one-time preference migration before super.onCreate. It then sets up the window,
     * orientation, content, analytics, update check, sound pool, first fragment, billing and the
     * sign-in client. The migration must finish before anything reads preferences, because the
     * fragment choice here and setupBillingClient read keys that it renames, such as key_bought.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // legacy_passed is written only after the whole migration below has run.
        if (!PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("legacy_passed", false)) {
            // Move the data of older app versions into the default preferences
            SharedPreferences.Editor destination = PreferenceManager.getDefaultSharedPreferences(this).edit();

            // Each old store is copied entry by entry into the default preferences with its value
            // type kept, and then cleared.
            SharedPreferences Amulet = getSharedPreferences("amuletprefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor amulet_editor = Amulet.edit();
            Map<String, ?> allsEntries = Amulet.getAll();
            for (Map.Entry<String, ?> entry : allsEntries.entrySet()) {
                Object entry_value = entry.getValue();
                String entry_key = entry.getKey();
                if (entry_value instanceof Boolean) destination.putBoolean(entry_key, (Boolean) entry_value);
                else if (entry_value instanceof Float) destination.putFloat(entry_key, (Float) entry_value);
                else if (entry_value instanceof Integer) destination.putInt(entry_key, (Integer) entry_value);
                else if (entry_value instanceof Long) destination.putLong(entry_key, (Long) entry_value);
                else if (entry_value instanceof String) destination.putString(entry_key, (String) entry_value);
            }
            // apply updates the in-memory map at once, so the rename pass further down sees these
            // entries in getAll.
            destination.apply();

            amulet_editor.clear();
            amulet_editor.apply();

            SharedPreferences Drakiar = getSharedPreferences("drakiarprefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor drakiar_editor = Drakiar.edit();
            Map<String, ?> drakiar_entries = Drakiar.getAll();
            for (Map.Entry<String, ?> entry : drakiar_entries.entrySet()) {
                Object entry_value = entry.getValue();
                String entry_key = entry.getKey();
                if (entry_value instanceof Boolean) destination.putBoolean(entry_key, (Boolean) entry_value);
                else if (entry_value instanceof Float) destination.putFloat(entry_key, (Float) entry_value);
                else if (entry_value instanceof Integer) destination.putInt(entry_key, (Integer) entry_value);
                else if (entry_value instanceof Long) destination.putLong(entry_key, (Long) entry_value);
                else if (entry_value instanceof String) destination.putString(entry_key, (String) entry_value);
            }
            destination.apply();

            drakiar_editor.clear();
            drakiar_editor.apply();

            // pass_legacy_checkpoint copies each old checkpoint store with its name as a prefix.
            // For example, "life" in "checkpointtom" becomes "tom_life", and the rename pass then
            // turns it into "c1a_c1_life".
            SharedPreferences checkpoint_tom_sp = getSharedPreferences("checkpointtom", Context.MODE_PRIVATE);
            pass_legacy_checkpoint("tom", checkpoint_tom_sp, checkpoint_tom_sp.edit(), destination);
            SharedPreferences checkpoint_forest_sp = getSharedPreferences("checkpointforest", Context.MODE_PRIVATE);
            pass_legacy_checkpoint("forest", checkpoint_forest_sp, checkpoint_forest_sp.edit(), destination);
            SharedPreferences checkpoint_valley_sp = getSharedPreferences("checkpointvalley", Context.MODE_PRIVATE);
            pass_legacy_checkpoint("valley", checkpoint_valley_sp, checkpoint_valley_sp.edit(), destination);
            SharedPreferences checkpoint_swamp_sp = getSharedPreferences("checkpointswamp", Context.MODE_PRIVATE);
            pass_legacy_checkpoint("swamp", checkpoint_swamp_sp, checkpoint_swamp_sp.edit(), destination);
            SharedPreferences checkpoint_alone_sp = getSharedPreferences("checkpointalone", Context.MODE_PRIVATE);
            pass_legacy_checkpoint("alone", checkpoint_alone_sp, checkpoint_alone_sp.edit(), destination);
            SharedPreferences checkpoint_guard_sp = getSharedPreferences("checkpointguard", Context.MODE_PRIVATE);
            pass_legacy_checkpoint("guard", checkpoint_guard_sp, checkpoint_guard_sp.edit(), destination);
            SharedPreferences checkpoint_destroy_sp = getSharedPreferences("checkpointdestroy", Context.MODE_PRIVATE);
            pass_legacy_checkpoint("destroy", checkpoint_destroy_sp, checkpoint_destroy_sp.edit(), destination);

            // Renames keys to the current scheme in one pass. Each rule rewrites the key in place,
            // and later rules see the already rewritten key, so their order matters. Example:
            // "destroy_paragraph" becomes "destroy_c1_paragraph" and then "c1g_c1_paragraph".
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor edit = prefs.edit();
            Map<String, ?> everyEntry = prefs.getAll();
            for (Map.Entry<String, ?> entry : everyEntry.entrySet()) {
                String entry_key = entry.getKey();

                // Keys containing these markers are deleted outright and skip the renaming rules.
                if (entry_key.contains("connect")) { edit.remove(entry_key); edit.apply(); continue; }
                if (entry_key.contains("started")) { edit.remove(entry_key); edit.apply(); continue; }
                if (entry_key.contains("GDPR_consent")) { edit.remove(entry_key); edit.apply(); continue; }
                if (entry_key.contains("com.applovin.sdk.impl.isFirstRun")) { edit.remove(entry_key); edit.apply(); continue; }

                // old_entry_key keeps the key as it was before the first matching rule, so it can
                // be removed once the renamed copy is written.
                boolean changed = false;
                String old_entry_key = null;

                if (entry_key.equals("NoAdsPurchased")) {
                    old_entry_key = entry_key;
                    entry_key = entry_key.replaceAll("NoAdsPurchased", "key_bought");
                    changed = true;
                }
                // This rule runs before the general "paragraph" rule, so "noise_paragraph" becomes
                // "following" and never turns into "noise_c1_paragraph".
                if (entry_key.contains("noise_paragraph")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("noise_paragraph", "following");
                    changed = true;
                }
                // These stat rules add the chapter-one prefix to any key not marked "c2"; for
                // example, "paragraph" becomes "c1_paragraph". Each replaceAll rewrites every
                // occurrence in the key.
                if (entry_key.contains("paragraph") && !entry_key.contains("c2")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("paragraph", "c1_paragraph");
                    changed = true;
                }
                if (entry_key.contains("ghost") && !entry_key.contains("c2")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("ghost", "c1_ghost");
                    changed = true;
                }
                if (entry_key.contains("dead") && !entry_key.contains("c2")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("dead", "c1_dead");
                    changed = true;
                }
                if (entry_key.contains("life") && !entry_key.contains("c2")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("life", "c1_life");
                    changed = true;
                }
                if (entry_key.contains("magic") && !entry_key.contains("c2")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("magic", "c1_magic");
                    changed = true;
                }
                if (entry_key.contains("luck") && !entry_key.contains("c2")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("luck", "c1_luck");
                    changed = true;
                }
                if (entry_key.contains("wealth") && !entry_key.contains("c2")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("wealth", "c1_wealth");
                    changed = true;
                }
                // "stone" becomes "guardian", and the guard rule below leaves "guardian" alone, so
                // these keys do not also get the "c1f" rewrite.
                if (entry_key.contains("stone")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("stone", "guardian");
                    changed = true;
                }

                // The seven old checkpoint names map in order to c1a through c1g: tom, forest,
                // valley, swamp, alone, guard, destroy. These match the prefixes that
                // pass_legacy_checkpoint added.
                if (entry_key.contains("tom")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("tom", "c1a");
                    changed = true;
                }
                if (entry_key.contains("forest")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("forest", "c1b");
                    changed = true;
                }
                if (entry_key.contains("valley")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("valley", "c1c");
                    changed = true;
                }
                if (entry_key.contains("swamp")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("swamp", "c1d");
                    changed = true;
                }
                if (entry_key.contains("alone")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("alone", "c1e");
                    changed = true;
                }
                // "guardian" keys stay as they are
                if (entry_key.matches(".*guard(?!ian).*")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("guard(?!ian)", "c1f");
                    changed = true;
                }
                if (entry_key.contains("destroy")) {
                    if (old_entry_key == null) {
                        old_entry_key = entry_key;
                    }
                    entry_key = entry_key.replaceAll("destroy", "c1g");
                    changed = true;
                }

                // The value is written under the new key first and the old key is removed
                // afterwards, each applied at once. The value comes from this loop's map, so
                // removing the old key cannot lose it.
                if (changed) {
                    Object entry_value = entry.getValue();
                    if (entry_value instanceof Boolean) edit.putBoolean(entry_key, (Boolean) entry_value);
                    else if (entry_value instanceof Float) edit.putFloat(entry_key, (Float) entry_value);
                    else if (entry_value instanceof Integer) edit.putInt(entry_key, (Integer) entry_value);
                    else if (entry_value instanceof Long) edit.putLong(entry_key, (Long) entry_value);
                    else if (entry_value instanceof String) edit.putString(entry_key, (String) entry_value);
                    edit.apply();
                }
                if (old_entry_key != null) {
                    edit.remove(old_entry_key);
                    edit.apply();
                }
            }

            // Marks the migration as done, so later launches skip it.
            SharedPreferences.Editor edit_editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
            edit_editor.putBoolean("legacy_passed", true);
            edit_editor.apply();
        }

        // super.onCreate comes after the migration, which touches only preferences and uses no
        // views or fragments.
        super.onCreate(savedInstanceState);

        // Android's status_bar_height dimension is looked up by name; when it is absent,
        // resourceId is 0 and the height stays 0.
        int currentOrientation = this.getResources().getConfiguration().orientation;
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight =
                    getResources().getDimensionPixelSize(resourceId);
        }
        // Compares the height with 24 dp converted to pixels; at 480 dpi that is 24 × 3 = 72 px. A
        // taller status bar clears FLAG_FULLSCREEN.
        if (statusBarHeight > Math.round(24 *
                (Resources.getSystem().getDisplayMetrics().densityDpi / 160f))) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Applied before setContentView, so the layout inflates with the chosen day or night
        // resources.
        night();
        // R.bool.isTablet selects user-controlled landscape for tablets and user-controlled
        // portrait for everything else.
        if (getResources().getBoolean(R.bool.isTablet)) {
            if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
        } else {
            if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            }
        }
        setContentView(R.layout.activity_main);
        FirebaseAnalytics mFirebaseAnalytics;
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs one SELECT_ITEM analytics event with a fixed item id and content type each time the
        // activity is created.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "backpack");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "imagebutton");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params);

        // Both update listeners receive this activity and the manager, and the success listener
        // also gets the install listener registered just before it.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        InstallStateUpdatedListener listener = new MainActivityInstallStateListener(this, appUpdateManager);
        appUpdateManager.registerListener(listener);

        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask
                .addOnSuccessListener(
                        TaskExecutors.MAIN_THREAD,
                        new MainActivityUpdateInfoListener(this, appUpdateManager, listener));

        // Sounds are tagged as game sonification, and up to 12 can play at once; beyond that,
        // SoundPool stops a lower-priority stream.
        AudioAttributes audioAttrib = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttrib)
                .setMaxStreams(12)
                .build();
        // load returns a sound id at once while decoding continues in the background; these ids
        // are what the play_ methods pass to mSoundPool.play.
        sound_button_click_denied = mSoundPool.load(this, R.raw.button_click_denied, 1);
        sound_button_click = mSoundPool.load(this, R.raw.button_click, 1);
        sound_woo = mSoundPool.load(this, R.raw.woo, 1);
        sound_ghost= mSoundPool.load(this, R.raw.ghost, 1);
        sound_achievement = mSoundPool.load(this, R.raw.achievement, 1);
        sound_snack = mSoundPool.load(this, R.raw.snack, 1);
        sound_backpack_down = mSoundPool.load(this, R.raw.backpack_down, 1);
        sound_backpack_up = mSoundPool.load(this, R.raw.backpack_up, 1);
        sound_woosh = mSoundPool.load(this, R.raw.woosh, 1);

        // On a first start the container holds no fragment, so findFragmentById returns null and
        // the list does not contain null; the chapter fragment is then added. After a
        // configuration change the restored fragment is found in the list, and no second copy is
        // added. chapter_number 2 selects NorbuFragment, and any other value selects
        // DrakiarFragment.
        if (!getSupportFragmentManager().getFragments().contains((getSupportFragmentManager().findFragmentById(R.id.container)))) {
            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("chapter_number", 1) != 2) {
                DrakiarFragment fragment = new DrakiarFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            } else {
                NorbuFragment fragment = new NorbuFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        }

        // Billing is set up on every creation; setupBillingClient recomputes key_bought once setup
        // succeeds.
        setupBillingClient();

        // signed starts false and becomes true only in onConnected. metadata likewise starts at 0
        // until set_metadata changes it.
        signed.setValue(false);

        // Create the client used to sign in.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestScopes(Drive.SCOPE_APPFOLDER)
                .build();
        // The client asks for Games sign-in plus the Drive app-folder scope that saved-game
        // snapshots use. signIn and the silent sign-in in onResume both go through it.
        mGoogleSignInClient = GoogleSignIn.getClient(this, signInOptions);

        metadata.setValue(0L);
    }

    /**
     * Releases the sound pool and ends the billing connection. After this, the play_ methods throw
     * NullPointerException, so nothing may play sounds once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSoundPool.release();
        mSoundPool = null;
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Clears the snapshots client, so LOAD and SAVE cannot run until onConnected sets a new one,
     * and sets signed to false.
     */
    public final void onDisconnected() {

        Log.d("STARS", "onDisconnected()");

        mSnapshotsClient = null;

        signed.setValue(false);
    }
    /**
     * Stores the music position in song_time before releasing the player, so onResume can seek
     * back to it. The screen-timeout callback is removed so it cannot run while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        int pos = main_media_player.getCurrentPosition();
        SharedPreferences.Editor time_editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
        time_editor.putInt("song_time", pos);
        time_editor.apply();
        main_media_player.release();
        main_media_player = null;
        if (screen_lit_runnable != null) screen_lit_handler.removeCallbacks(screen_lit_runnable);
    }

    /**
     * Handles the results of a billing flow. For each purchased "adventure_pass" it stores
     * key_bought = true and chapter_number = 2, and acknowledges the purchase when the store marks
     * it unacknowledged. It then shows the key dialog and replaces the whole back stack with
     * NorbuFragment. Pending or unspecified purchases are only logged, and any response other than
     * OK with a list is logged through billing_response.
     */
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> list) {
        if (billingResult.zza == BillingClient.BillingResponseCode.OK && list!=null) {
            Log.d("log_message",  billing_response(billingResult.zza) + " onPurchasesUpdated");
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Log.d("log_message", "PurchaseState PURCHASED");
                    // The product id is read from the purchase JSON held in zzc. optString gives
                    // "" when the field is missing, and "" matches no product.
                    String myPurchase = purchase.zzc.optString("productId");
                    if (myPurchase.equals(UNIT_P1)) {

                        // chapter_number 2 is the value that onCreate, reload and
                        // copy_from_checkpoint read to choose chapter two.
                        SharedPreferences.Editor checkPref_editor1 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                        checkPref_editor1.putBoolean("key_bought", true);
                        checkPref_editor1.apply();
                        SharedPreferences.Editor checkPref_editor2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                        checkPref_editor2.putInt("chapter_number", 2);
                        checkPref_editor2.apply();
                        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("key_bought", false)){
                            Log.d("log_message", "Adventure Pass is purchased.");
                        } else {
                            Log.d("log_message", "Adventure Pass is not purchased.");
                        }

                        // A purchase whose JSON lacks "acknowledged" counts as acknowledged,
                        // because true is the default here.
                        if(!purchase.zzc.optBoolean("acknowledged", true)) {
                            Log.d("log_message", "Purchase is not acknowledged.");
                            // Uses "token" and falls back to "purchaseToken". optString returns ""
                            // for a missing field, so a purchase with neither goes to the
                            // empty-token branch below.
                            String purchaseToken = purchase.zzc.optString("token", purchase.zzc.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams acParamsBuilder =
                                    new AcknowledgePurchaseParams();
                            acParamsBuilder.zza =purchaseToken;
                            // Each branch that cannot send the acknowledgement reports a fixed
                            // result straight to onAcknowledgePurchaseResponse. The log line after
                            // the chain runs in every case.
                            BillingClientImpl mClient = (BillingClientImpl) mBillingClient;
                            if (!mClient.isReady()) {
                                onAcknowledgePurchaseResponse(zzam.zzq);
                            } else if (TextUtils.isEmpty(acParamsBuilder.zza)) {
                                zza.zzb("BillingClient", "Please provide a valid purchase token.");
                                onAcknowledgePurchaseResponse(zzam.zzk);
                            } else if (!mClient.zzn) {
                                onAcknowledgePurchaseResponse(zzam.zzb);
                            } else if (mClient.zzz(new zzo(mClient, acParamsBuilder, this), 30000L,
                                    new zzp(this)) == null) {
                                onAcknowledgePurchaseResponse(mClient.zzC());
                            }
                            Log.d("log_message", "Purchase is acknowledge via explicit acknowledging.");
                        } else {
                            Log.d("log_message", "Purchase is acknowledged via else");
                        }

                        // The dialog uses the key-received layout. The title gets the base font
                        // size and typeface, and the description gets a size 2 sp smaller with its
                        // typeface left unchanged.
                        Dialog maintenanceDialog = new MainActivityDialog(MainActivity.this, R.style.AppTheme, MainActivity.this);
                        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        maintenanceDialog.setContentView(R.layout.dialog_key_received);
                        TextView notice =  maintenanceDialog.findViewById(R.id.key_unlocked_announcement);

                        text_format(notice, 0);
                        TextView subtitle = maintenanceDialog.findViewById(R.id.key_description);
                        text_format(subtitle, -2, true);
                        notice.setText(getString(R.string.dialog_key_bought));

                        maintenanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));
                        maintenanceDialog.setOnShowListener(new _$$Lambda$MainActivity$RjlPygzdfHFNBwAi4HK0vQC1DQ4(this));

                        maintenanceDialog.show();

                        // Popping everything inclusively removes the fragments opened over the
                        // chapter screen before the chapter-two fragment replaces the container.
                        int count = getSupportFragmentManager().getBackStackEntryCount();
                        if (count > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        }

                        // The tag "NorbuFragment" lets findFragmentByTag find this instance;
                        // onCreate and reload add the same fragment without a tag.
                        NorbuFragment fragment = new NorbuFragment();
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.container, fragment, "NorbuFragment");
                        transaction.commit();

                    }
                } else {
                    Log.d("log_message", "PurchaseState UNSPECIFIED_STATE or PENDING");
                }
            }
        } else {
            Log.d("log_message", billing_response(billingResult.zza));
        }
    }
    /**
     * Each resume starts a silent sign-in and builds a new music player from song_name. The player
     * seeks to the saved song_time and loops, the screen is kept on, and the screen timeout is
     * scheduled for 180,000 ms (3 minutes). onPause undoes the player and timeout steps, so every
     * resume is matched by one pause.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.d("STARS", "signInSilently()");
        mGoogleSignInClient.silentSignIn()
                .addOnCompleteListener(this, new MainActivitySilentSignInListener(this));

        // getIdentifier returns 0 when no raw resource has that name, which sends control to the
        // fallback that rewrites song_name to the default track.
        int songID = getResources().getIdentifier(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("song_name", "soundtrack_flights_of_fantasy"), "raw", getPackageName());
        if (songID != 0) {
            main_media_player = MediaPlayer.create(this, songID);
        } else {
            // The saved song is missing, fall back to the default one
            int defaultSongID = getResources().getIdentifier("soundtrack_flights_of_fantasy", "raw", getPackageName());
            SharedPreferences.Editor song_editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
            song_editor.putString("song_name", "soundtrack_flights_of_fantasy");
            song_editor.apply();
            main_media_player = MediaPlayer.create(this, defaultSongID);
        }

        main_media_player.setVolume(getMusicVolume(), getMusicVolume());
        main_media_player.setLooping(true);
        main_media_player.seekTo(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("song_time", 0));
        main_media_player.start();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A new Handler is created on each resume; onPause removes the pending runnable from the
        // current one before it is replaced.
        screen_lit_handler = new Handler();
        screen_lit_runnable = new MainActivityScreenLitRunnable(this);
        screen_lit_handler.postDelayed(screen_lit_runnable, 180000);
    }
    /**
     * The loading dialog is dismissed and dropped on stop, so the next show_loading_dialog builds
     * a new one.
     */
    @Override
    public void onStop() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onStop();
    }
    /**
     * Every touch or key event restarts the 3-minute countdown and sets keep-screen-on again.
     * Before the first onResume the runnable is null, and nothing happens.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (screen_lit_runnable != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screen_lit_handler.removeCallbacks(screen_lit_runnable);
            screen_lit_handler.postDelayed(screen_lit_runnable, 180000);
        }
    }

    /**
     * Copies every entry of one old checkpoint store into the destination editor under checkpoint
     * + "_" + key, with its type kept. It applies that editor and then clears the old store.
     * Applying before clearing puts the entries into the default preferences before their source
     * is emptied.
     */
    public final void pass_legacy_checkpoint(String checkpoint, SharedPreferences checkpoint_sp, SharedPreferences.Editor checkpoint_sp_editor, SharedPreferences.Editor destination_sp_editor) {
        Map<String, ?> entries = checkpoint_sp.getAll();
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            Object entry_value = entry.getValue();
            String entry_key = entry.getKey();
            if (entry_value instanceof Boolean) destination_sp_editor.putBoolean(checkpoint + "_" + entry_key, (Boolean) entry_value);
            else if (entry_value instanceof Float) destination_sp_editor.putFloat(checkpoint + "_" + entry_key, (Float) entry_value);
            else if (entry_value instanceof Integer) destination_sp_editor.putInt(checkpoint + "_" + entry_key, (Integer) entry_value);
            else if (entry_value instanceof Long) destination_sp_editor.putLong(checkpoint + "_" + entry_key, (Long) entry_value);
            else if (entry_value instanceof String) destination_sp_editor.putString(checkpoint + "_" + entry_key, (String) entry_value);
        }
        destination_sp_editor.apply();
        checkpoint_sp_editor.clear();
        checkpoint_sp_editor.apply();
    }
    /**
     * Switches the music only when song_name differs from the stored name. The old player is
     * released, a new looping one starts from the beginning, and song_name is saved. Picking the
     * current track does nothing, so its playback position is kept.
     */
    @Override
    public void pick_song(String song_name) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String saved_song = prefs.getString("song_name", "soundtrack_flights_of_fantasy");
        if (!saved_song.equals(song_name)) {
            main_media_player.release();
            main_media_player = null;
            main_media_player = MediaPlayer.create(this, getResources().getIdentifier(song_name, "raw", getPackageName()));
            main_media_player.setVolume(getMusicVolume(), getMusicVolume());
            main_media_player.setLooping(true);
            main_media_player.start();

            SharedPreferences.Editor song_editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
            song_editor.putString("song_name", song_name);
            song_editor.apply();
        }
    }

    /**
     * Every play_ method plays one loaded sound id once (loop 0) at rate 1f and priority 1, with
     * both channels at effects_volume(). Muted effects therefore play at volume 0 rather than
     * being skipped.
     */
    @Override
    public void play_achievement() {
        mSoundPool.play(sound_achievement, effects_volume(), effects_volume(), 1, 0, 1f);
    }

    @Override
    public void play_backpack_down() {
        mSoundPool.play(sound_backpack_down, effects_volume(), effects_volume(), 1, 0, 1f);
    }

    @Override
    public void play_backpack_up() {
        mSoundPool.play(sound_backpack_up, effects_volume(), effects_volume(), 1, 0, 1f);
    }

    @Override
    public void play_click() {
        mSoundPool.play(sound_button_click, effects_volume(), effects_volume(), 1, 0, 1f);
    }

    @Override
    public void play_denied() {
        mSoundPool.play(sound_button_click_denied, effects_volume(), effects_volume(), 1, 0, 1f);
    }

    @Override
    public void play_ghost() {
        mSoundPool.play(sound_ghost, effects_volume(), effects_volume(), 1, 0, 1f);
    }

    public void play_snack() {
        mSoundPool.play(sound_snack, effects_volume(), effects_volume(), 1, 0, 1f);
    }

    @Override
    public void play_woo() {
        mSoundPool.play(sound_woo, effects_volume(), effects_volume(), 1, 0, 1f);
    }

    @Override
    public void play_woosh() {
        mSoundPool.play(sound_woosh, effects_volume(), effects_volume(), 1, 0, 1f);
    }

    /**
     * Shows an indefinite snackbar whose Install action goes to
     * MainActivityInstallUpdateClickListener with the update manager. It stays until the action is
     * used or it is dismissed another way. The action text colour is set on the action view,
     * reached through the snackbar's layout.
     */
    public final void popupSnackbarForCompleteUpdate(AppUpdateManager appUpdateManager) {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.container),
                        "App update is ready!",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new MainActivityInstallUpdateClickListener(appUpdateManager));
        int snackbarActionTextColor = getResources().getColor(R.color.white);
        TextView t_action = ((SnackbarContentLayout) ((Snackbar.SnackbarLayout) snackbar.getView()).getChildAt(0))
                .getActionView();
        t_action.setTextColor(snackbarActionTextColor);
        snackbar.show();
    }

    /**
     * Starts the purchase of "adventure_pass". It finds that SKU in mSkuDetailsList, builds
     * billing-flow parameters for it, and checks client readiness and supported features. It then
     * asks the billing service for a buy intent, waiting up to 5 seconds, and on success starts
     * ProxyBillingActivity with that intent. Failures are not thrown. They are reported by calling
     * onPurchasesUpdated with a fixed BillingResult and a null list, or, for a non-zero service
     * response, through zzy.
     */
    @Override
    public void purchase() {

        // A second tap within 500 ms returns here before any billing work; see click_moderator.
        if (click_moderator()) {
            Log.d("log_message", "Too many clicks");
            return;
        }

        boolean skuDetailsFound = false;

        for (SkuDetails skuDetails : mSkuDetailsList){

            // Only the adventure_pass entry is used; other entries only log, and the loop
            // continues.
            if (UNIT_P1.equals(skuDetails.getSku())){

                skuDetailsFound = true;
                Log.d("log_message", "UNIT_P1.equals(skuDetails.getSku(): " + ("adventure_pass".equals(skuDetails.getSku())));
                BillingFlowParams purchaseParams;

                // The list holds just the one SKU found above. The checks below apply the billing
                // rules for such lists: the list is not empty, has no null entry, and, when it has
                // more than one SKU, they share a type and package name unless play_pass_subs is
                // involved.
                ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<>();
                skuDetailsParamsList.add(skuDetails);

                if (skuDetailsParamsList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                int skuDetailsParamsListSize = skuDetailsParamsList.size();
                int i = 0;
                while (i < skuDetailsParamsListSize) {
                    SkuDetails skuDetailsParams = skuDetailsParamsList.get(i);
                    if (skuDetailsParams == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                    i++;
                }
                if (skuDetailsParamsList.size() > 1) {
                    SkuDetails paramsFirst = skuDetailsParamsList.get(0);
                    String skuType = paramsFirst.getType();
                    int skuDetailsParamsListSize2 = skuDetailsParamsList.size();
                    for (int i2 = 0; i2 < skuDetailsParamsListSize2; i2++) {
                        SkuDetails skuDetailsParams2 = skuDetailsParamsList.get(i2);
                        if (!skuType.equals("play_pass_subs") && !skuDetailsParams2.getType().equals("play_pass_subs") && !skuType.equals(skuDetailsParams2.getType())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = paramsFirst.zza();
                    int skuDetailsParamsListSize3 = skuDetailsParamsList.size();
                    for (int i3 = 0; i3 < skuDetailsParamsListSize3; i3++) {
                        SkuDetails skuDetailsParams3 = skuDetailsParamsList.get(i3);
                        if (!skuType.equals("play_pass_subs") && !skuDetailsParams3.getType().equals("play_pass_subs") && !packageName.equals(skuDetailsParams3.zza())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                BillingFlowParams mParams = new BillingFlowParams();
                mParams.zza = !skuDetailsParamsList.get(0).zza().isEmpty();
                mParams.zzb = null;
                mParams.zze = null;
                mParams.zzc = null;
                mParams.zzd = null;
                mParams.zzf = 0;
                mParams.zzg = skuDetailsParamsList;
                mParams.zzh = false;
                purchaseParams = mParams;
                BillingClientImpl mClient = (BillingClientImpl) mBillingClient;
                // The label lets the offer-token check deep inside skip the rest of the launch
                // with break launch.
                launch: {
                    // Each readiness or feature check that fails calls onPurchasesUpdated with a
                    // fixed result and a null list, and no request is sent.
                    if (!mClient.isReady()) {
                        BillingResult notReady = zzam.zzq;
                        mClient.zzd.zzb.zzb.onPurchasesUpdated(notReady, null);
                    } else {
                        List<SkuDetails> oldSkuDetailsList = new ArrayList<>();
                        oldSkuDetailsList.addAll(purchaseParams.zzg);
                        SkuDetails skuDetails2 = oldSkuDetailsList.get(0);
                        String skuType2 = skuDetails2.getType();
                        if (skuType2.equals("subs") && !mClient.zzi) {
                            zza.zzb("BillingClient", "Current client doesn't support subscriptions.");
                            BillingResult notSupported = zzam.zzs;
                            mClient.zzd.zzb.zzb.onPurchasesUpdated(notSupported, null);
                        } else {
                            if (purchaseParams.zzc != null && !mClient.zzj) {
                                zza.zzb("BillingClient", "Current client doesn't support subscriptions update.");
                                BillingResult notSupported = zzam.zzt;
                                mClient.zzd.zzb.zzb.onPurchasesUpdated(notSupported, null);
                            } else {
                                boolean z = purchaseParams.zzh;
                                // zza is set whenever the SKU has a package name, so buying such a
                                // SKU passes this check only when the client flag zzl is set.
                                if ((z || purchaseParams.zzb != null || purchaseParams.zze != null || purchaseParams.zzf != 0 || purchaseParams.zza) && !mClient.zzl) {
                                    zza.zzb("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    BillingResult notSupported = zzam.zzh;
                                    mClient.zzd.zzb.zzb.onPurchasesUpdated(notSupported, null);
                                } else if (oldSkuDetailsList.size() > 1 && !mClient.zzs) {
                                    zza.zzb("BillingClient", "Current client doesn't support multi-item purchases.");
                                    BillingResult notSupported = zzam.zzu;
                                    mClient.zzd.zzb.zzb.onPurchasesUpdated(notSupported, null);
                                } else {
                                    // Joins the SKUs into a comma-separated string for the log.
                                    // The i4 = i4 update keeps the bound at the list size while
                                    // index advances in the body; one SKU gives its toString with
                                    // no comma.
                                    String sku2 = "";
                                    int index = 0;
                                    for (int i4 = oldSkuDetailsList.size(); index < i4; i4 = i4) {
                                        sku2 = sku2 + oldSkuDetailsList.get(index);
                                        if (index < oldSkuDetailsList.size() - 1) {
                                            sku2 = sku2 + ", ";
                                        }
                                        index++;
                                    }
                                    zza.zza("BillingClient", "Constructing buy intent for " + sku2 + ", item type: " + skuType2);
                                    Future future;
                                    // When zzl is set, the request carries a Bundle of extras.
                                    // Otherwise one of two simpler request objects is used, chosen
                                    // by whether a SKU to replace is set.
                                    if (mClient.zzl) {
                                        Bundle extraParams = new Bundle();
                                        extraParams.putString("playBillingLibraryVersion", mClient.zzb);
                                        // Each optional field goes into the bundle only when it is
                                        // set: proration mode only when non-zero, strings only
                                        // when non-empty, and "vr" only when zzh is true.
                                        if (purchaseParams.zzf != 0) {
                                            extraParams.putInt("prorationMode", purchaseParams.zzf);
                                        }
                                        if (!TextUtils.isEmpty(purchaseParams.zzb)) {
                                            extraParams.putString("accountId", purchaseParams.zzb);
                                        }
                                        if (!TextUtils.isEmpty(purchaseParams.zze)) {
                                            extraParams.putString("obfuscatedProfileId", purchaseParams.zze);
                                        }
                                        if (purchaseParams.zzh) {
                                            extraParams.putBoolean("vr", true);
                                        }
                                        if (!TextUtils.isEmpty(purchaseParams.zzc)) {
                                            extraParams.putStringArrayList("skusToReplace",
                                                    new ArrayList<>(Arrays.asList(purchaseParams.zzc)));
                                        }
                                        if (!TextUtils.isEmpty(purchaseParams.zzd)) {
                                            extraParams.putString("oldSkuPurchaseToken", purchaseParams.zzd);
                                        }
                                        if (mClient.zzn && mClient.zzt) {
                                            extraParams.putBoolean("enablePendingPurchases", true);
                                        }
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        // For each SKU, a non-empty "skuDetailsToken" is
                                        // collected. The offer id token, offer id and offer type
                                        // lists get one entry per SKU, "" or 0 when absent, so
                                        // their positions stay aligned with the SKU list. The has-
                                        // flags record whether any entry is non-empty.
                                        for (SkuDetails details : oldSkuDetailsList) {
                                            if (!details.zzb.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(details.zzb.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = "";
                                            try {
                                                // The offer id token is parsed from the raw JSON
                                                // string in zza; a string that does not parse leaves
                                                // it "".
                                                offerIdToken = new JSONObject(details.zza).optString("offer_id_token");
                                            } catch (JSONException e) {
                                                // no offer id token available
                                            }
                                            String offerId = details.zzb.optString("offer_id");
                                            int offerType = details.zzb.optInt("offer_type");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(offerType);
                                            hasOfferType |= offerType != 0;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        // An offer id token needs client support zzq. Without it,
                                        // the flow reports a fixed result and leaves the labelled
                                        // block, so no request is sent.
                                        if (hasOfferIdToken) {
                                            if (!mClient.zzq) {
                                                BillingResult notSupported = zzam.zzi;
                                                mClient.zzd.zzb.zzb.onPurchasesUpdated(notSupported, null);
                                                break launch;
                                            }
                                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType) {
                                            extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        boolean hasSkuPackageName = false;
                                        if (!TextUtils.isEmpty(skuDetails2.zza())) {
                                            extraParams.putString("skuPackageName", skuDetails2.zza());
                                            hasSkuPackageName = true;
                                        }
                                        // With several SKUs, the first goes in the request itself,
                                        // and the rest, from index 1 onward, are listed as
                                        // additional SKUs with their types.
                                        if (oldSkuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(oldSkuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(oldSkuDetailsList.size() - 1);
                                            for (int i5 = 1; i5 < oldSkuDetailsList.size(); i5++) {
                                                additionalSkus.add(oldSkuDetailsList.get(i5).getSku());
                                                additionalSkuTypes.add(oldSkuDetailsList.get(i5).getType());
                                            }
                                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                        // A PROXY_PACKAGE extra on the intent that started this
                                        // activity is forwarded with its installed version name,
                                        // or with "package not found" when the package manager
                                        // does not know that package.
                                        if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = getIntent().getStringExtra("PROXY_PACKAGE");
                                            extraParams.putString("proxyPackage", proxyPackage);
                                            try {
                                                extraParams.putString("proxyPackageVersion",
                                                        mClient.zzf.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                extraParams.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // The request version is picked in order: 15 when zzr is
                                        // set and a SKU package name was added, else 9 when zzn is
                                        // set, else 7 when zzh is set, else 6. Example: zzr false
                                        // and zzn true gives 9.
                                        int apiVersion = mClient.zzr && hasSkuPackageName ? 15
                                                : mClient.zzn ? 9 : purchaseParams.zzh ? 7 : 6;
                                        future = mClient.zzz(new zzy(mClient, apiVersion, skuDetails2, skuType2, purchaseParams, extraParams), 5000L, null);
                                    } else if (purchaseParams.zzc != null) {
                                        future = mClient.zzz(new zzz(mClient, purchaseParams, skuDetails2), 5000L, null);
                                    } else {
                                        future = mClient.zzz(new zzaa(mClient, skuDetails2, skuType2), 5000L, null);
                                    }

                                    try {
                                        // Waits at most 5000 ms on the calling thread for the
                                        // service's Bundle. A timeout or cancellation, and any
                                        // other exception, are each reported through
                                        // onPurchasesUpdated with different fixed results.
                                        Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        // Only response code 0 leads to reading BUY_INTENT. Any
                                        // other code is logged and wrapped in a BillingResult that
                                        // is passed to zzy.
                                        int responseCode = zza.zzd(bundle, "BillingClient");
                                        zza.zze(bundle, "BillingClient");
                                        if (responseCode != 0) {
                                            zza.zzb("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            BillingResult result = new BillingResult();
                                            result.zza = responseCode;
                                            mClient.zzy(result);
                                        } else {
                                            // The pending buy intent from the bundle is put on an
                                            // explicit intent for ProxyBillingActivity, which is
                                            // started from here.
                                            Intent intent = new Intent(this, ProxyBillingActivity.class);
                                            intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                            startActivity(intent);
                                        }
                                    } catch (TimeoutException | CancellationException e) {
                                        zza.zzb("BillingClient", "Time out while launching billing flow: ; for sku: " + sku2 + "; try to reconnect");
                                        BillingResult timeout = zzam.zzr;
                                        mClient.zzd.zzb.zzb.onPurchasesUpdated(timeout, null);

                                    } catch (Exception e) {
                                        zza.zzb("BillingClient", "Exception while launching billing flow: ; for sku: " + sku2 + "; try to reconnect");
                                        BillingResult failure = zzam.zzq;
                                        mClient.zzd.zzb.zzb.onPurchasesUpdated(failure, null);

                                    }
                                }
                            }
                        }
                    }
                }

                // Logged after every attempt on the matching SKU, whether it succeeded or not, and
                // the loop then ends, because only one SKU is wanted.
                Log.d("log_message", "launching Billing Flow");
                break;
            } else {
                Log.d("log_message", "UNIT_P1.equals(skuDetails.getSku() (not the one): " + ("adventure_pass".equals(skuDetails.getSku())));
            }
        }

        // When no adventure_pass entry was found, billing is set up again and purchase is called
        // once more. retried stays true afterwards, so a later miss goes straight to the "Failed
        // to access the Play Store." dialog.
        if (!skuDetailsFound) {
            setupBillingClient();
            if(!retried) {
                retried = true;
                purchase();
            } else {
                show_internet_dialog("Failed to access the Play Store.");
            }
        }
    }

    /**
     * Shows the rate dialog only when every gate passes: app_rate_block is not set, a coin flip
     * allows it, at least three days have passed since last_rate_it_time, and rate_available is
     * set. The time is stored before the dialog appears, so the three-day wait starts even if the
     * dialog is dismissed without an answer.
     */
    @Override
    public void rate(){

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("app_rate_block", false)) return;

        // ValuesClass.rand.nextBoolean() returning true skips the dialog, so about half of the
        // calls that pass the block check stop here.
        if (ValuesClass.rand.nextBoolean()) { return; }
        long currentTime = System.currentTimeMillis();
        long last_time = PreferenceManager.getDefaultSharedPreferences(this).getLong("last_rate_it_time", 0);
        // 1000 × 60 × 60 × 24 × 3 = 259,200,000 ms, which is three days and still fits in an int
        // before the long comparison. When last_rate_it_time was never set, last_time is 0 and the
        // gap is the whole current epoch time, so the first eligible call passes.
        if (currentTime - last_time < 1000 * 60 * 60 * 24 * 3) { return; }

        String rateAvailablePref = "rate_available";

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(rateAvailablePref, false)) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor editLastTime = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editLastTime.putLong("last_rate_it_time", currentTimeMillis);
        editLastTime.apply();

        View editView = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);

        final AlertDialog dialogRate = new AlertDialog.Builder(this).create();

        TextView yes_text = editView.findViewById(R.id.rate_it_yes_text);
        TextView no_text = editView.findViewById(R.id.rate_it_no_text);
        TextView later_text = editView.findViewById(R.id.rate_it_later_text);
        TextView question_text = editView.findViewById(R.id.rate_it_question_text);
        text_format(yes_text, -1);
        text_format(no_text, -1);
        text_format(later_text, -1);
        text_format(question_text, -1);

        button_animation(yes_text);
        button_animation(no_text);
        button_animation(later_text);

        // The Yes and No listeners get the activity and the dialog, Later gets only the dialog,
        // and the dismiss listener gets the activity.
        yes_text.setOnClickListener(new MainActivityRateYesClickListener(this, dialogRate));

        no_text.setOnClickListener(new MainActivityRateNoClickListener(this, dialogRate));

        later_text.setOnClickListener(new MainActivityRateLaterClickListener(dialogRate));

        dialogRate.setView(editView);
        dialogRate.setOnDismissListener(new MainActivityRateDismissListener(this));
        dialogRate.show();
    }
    /**
     * Runs after json_destringify has replaced all preferences. It rebuilds the music player from
     * the new song_name starting at position 0 and reapplies night mode. It then shows a snackbar,
     * clears the back stack and shows the fragment for the loaded chapter_number. The player must
     * already exist, so this needs the activity to be between onResume and onPause.
     */
    public final void reload() {
        String saved_song = PreferenceManager.getDefaultSharedPreferences(this).getString("song_name", "soundtrack_flights_of_fantasy");
        main_media_player.release();
        main_media_player = null;
        main_media_player = MediaPlayer.create(this, getResources().getIdentifier(saved_song, "raw", getPackageName()));
        main_media_player.setVolume(getMusicVolume(), getMusicVolume());
        main_media_player.setLooping(true);
        main_media_player.start();
        SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit2.putString("song_name", saved_song);
        edit2.apply();
        night();
        // 10000 is passed as the snackbar duration in milliseconds, so the message stays for 10
        // seconds.
        snack("Successfully received game progress from your Google Play Games account.", 10000);
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("chapter_number", 1) != 2) {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
            DrakiarFragment fragment = new DrakiarFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        } else {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
            NorbuFragment fragment = new NorbuFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }
    /**
     * jsony holds the last string from json_stringify or set_jsony and is null until one of them
     * runs.
     */
    @Override
    public String return_jsony(){
        return jsony;
    }
    /**
     * These getters return the same LiveData instances every time, so observers attached through
     * them see every later setValue.
     */
    @Override
    public MutableLiveData<Long> return_metadata(){
        return metadata;
    }
    @Override
    public MutableLiveData<Boolean> return_signed(){
        return signed;
    }
    /**
     * Each set overload writes one key to the default preferences with apply, which updates memory
     * at once and writes to disk in the background; a following get already sees the value.
     */
    @Override
    public void set(String key, boolean value){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public void set_jsony(String json) {
        jsony = json;
    }

    /**
     * LiveData.setValue must run on the main thread, so set_metadata may only be called there.
     */
    @Override
    public void set_metadata(Long timestamp) {
        metadata.setValue(timestamp);
    }

    @Override
    public void set(String key, int value){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    public void set(String key, String value){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void set(String key, long value){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Creates a new billing client and starts its connection with a state listener. On an OK
     * setup, the listener marks connected and starts a SKU details query for mSkuList. It then
     * queries owned in-app purchases synchronously, clears key_bought, and sets it again only when
     * an acknowledged adventure_pass purchase is found. Any other setup result marks connected
     * false. The code below either calls the listener at once with a fixed result, or binds the
     * Play Store billing service through a zzah object that holds the listener.
     */
    public void setupBillingClient() {

        // The id is appended on every call, so repeated setups add repeated entries, and each
        // entry becomes a query product below.
        mSkuList.add(UNIT_P1);

        Log.d("log_message", "setupBillingClient()");

        mBillingClient = new BillingClientImpl(null, this, this);

        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.zza == BillingClient.BillingResponseCode.OK) {

                    connected = true;

                    Log.d("log_message", billing_response(billingResult.zza) + " onBillingSetupFinished");

                    // The details query uses product type "inapp". Each id in a copy of mSkuList
                    // becomes one query product, and an empty id throws IllegalArgumentException.
                    // Responses go to the listener object built from this activity.
                    if (mBillingClient.isReady()) {
                        List<String> skuList = new ArrayList<>(mSkuList);
                        BillingClientImpl billingClient = (BillingClientImpl) mBillingClient;
                        SkuDetailsResponseListener skuDetailsResponseListener =  new _$$Lambda$MainActivity$NwSWtzqGEEsAIbCOhuhuihjrCZ0(MainActivity.this);
                        if (!billingClient.isReady()) {
                            skuDetailsResponseListener.onSkuDetailsResponse(zzam.zzq, null);
                        } else if (TextUtils.isEmpty("inapp")) {
                            zza.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            skuDetailsResponseListener.onSkuDetailsResponse(zzam.zzg, null);
                        } else {
                            ArrayList<zzat> mQueryProducts = new ArrayList<>();
                            for (String skuId : skuList) {
                                if (TextUtils.isEmpty(skuId)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                mQueryProducts.add(new zzat(skuId));
                            }
                            // The query is submitted with a 30000 ms timeout. When zzz returns
                            // null, the listener instead gets the result of zzC() with a null
                            // list.
                            if (billingClient.zzz(new zzad(billingClient, "inapp", mQueryProducts, skuDetailsResponseListener), 30000L, new zzg(skuDetailsResponseListener)) == null) {
                                skuDetailsResponseListener.onSkuDetailsResponse(billingClient.zzC(), null);
                            }
                        }

                    }

                    // queryPurchases blocks this callback for up to 5 seconds.
                    Purchase.PurchasesResult purchasesResult = queryPurchases();

                    // key_bought is reset to false first. A purchase no longer returned by the
                    // store, or a query that fails and returns no list, therefore leaves chapter
                    // two locked until a later setup finds the purchase.
                    SharedPreferences.Editor prefs1 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    prefs1.putBoolean("key_bought", false);
                    prefs1.apply();

                    List<Purchase> purchases = purchasesResult.zza;
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            // Unacknowledged purchases are skipped, and a missing "acknowledged"
                            // field counts as acknowledged.
                            if (purchase.zzc.optBoolean("acknowledged", true)) {
                                String productID = purchase.zzc.optString("productId");
                                if (productID.equals(UNIT_P1)) {
                                    // States 1 and 2 are PURCHASED and PENDING in
                                    // Purchase.PurchaseState, so both unlock chapter two here.
                                    if (purchase.getPurchaseState() == 1 || purchase.getPurchaseState() == 2) {
                                        SharedPreferences.Editor prefs3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                                        prefs3.putBoolean("key_bought", true);
                                        prefs3.apply();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    connected = false;
                    Log.d("log_message", billing_response(billingResult.zza));
                }
            }

            // Returns a result with a null list when the client is not ready. Otherwise it submits
            // the query and waits up to 5000 ms, turning a timeout or cancellation, and any other
            // exception, into two different fixed results with a null list.
            public Purchase.PurchasesResult queryPurchases() {
                BillingClientImpl mClient = (BillingClientImpl) mBillingClient;
                if (!mClient.isReady()) {
                    return new Purchase.PurchasesResult(zzam.zzq, null);
                }
                String skuType = "inapp";
                if (TextUtils.isEmpty(skuType)) {
                    zza.zzb("BillingClient", "Please provide a valid SKU type.");
                    return new Purchase.PurchasesResult(zzam.zzg, null);
                }

                Future future = mClient.zzz(new zzab(mClient, skuType), 5000L, null);
                Purchase.PurchasesResult purchasesResult;
                try {
                    purchasesResult = (Purchase.PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    purchasesResult = new Purchase.PurchasesResult(zzam.zzr, null);
                } catch (Exception e) {
                    purchasesResult = new Purchase.PurchasesResult(zzam.zzl, null);
                }
                return purchasesResult;
            }

            // A dropped service connection changes nothing here: connected keeps its value, and no
            // reconnect is started.
            public void onBillingServiceDisconnected() {
                // nothing to do
            }
        };
        // The state checks follow the log texts: a ready client gets the listener called at once,
        // a client in state 1 or 3 gets it called with a fixed result, and any other state starts
        // a new connection.
        BillingClientImpl baseClient = (BillingClientImpl) mBillingClient;
        if (baseClient.isReady()) {
            zza.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingClientStateListener.onBillingSetupFinished(zzam.zzp);
        } else if (baseClient.zza_3 == 1) {
            zza.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
            billingClientStateListener.onBillingSetupFinished(zzam.zzd);
        } else if (baseClient.zza_3 == 3) {
            zza.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            billingClientStateListener.onBillingSetupFinished(zzam.zzq);
        } else {
            // State 1 is set before binding, and it is reset to 0 on each path where the service
            // cannot be bound, so a later call can try again.
            baseClient.zza_3 = 1;
            zze baseClientCompat = baseClient.zzd;
            zzd baseClientBroadcastManager = baseClientCompat.zzb;
            Context baseClientContext = baseClientCompat.zza_3;
            IntentFilter baseClientFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The purchases-updated broadcast receiver is registered only once per broadcast
            // manager, which the zzc flag tracks.
            if (!baseClientBroadcastManager.zzc) {
                baseClientContext.registerReceiver(baseClientBroadcastManager.zza_3.zzb, baseClientFilter);
                baseClientBroadcastManager.zzc = true;
            }
            zza.zza("BillingClient", "Starting in-app billing setup.");
            baseClient.zzh = new zzah(baseClient, billingClientStateListener);
            // The bind intent is limited to the com.android.vending package, and the first service
            // it resolves to is used.
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");

            PackageManager packageManager = baseClient.zzf.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentServices(serviceIntent, 0);

            if (list == null || list.isEmpty()) {
                baseClient.zza_3 = 0;
                zza.zza("BillingClient", "Billing service unavailable on device.");
                billingClientStateListener.onBillingSetupFinished(zzam.zzc);
            } else {
                ResolveInfo resolveInfo = list.get(0);
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                if (serviceInfo == null) {
                    baseClient.zza_3 = 0;
                    zza.zza("BillingClient", "Billing service unavailable on device.");
                    billingClientStateListener.onBillingSetupFinished(zzam.zzc);
                } else {

                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;

                    // The service must belong to com.android.vending and have a class name.
                    // Anything else is logged as no valid Play Store and reported to the listener.
                    if ("com.android.vending".equals(packageName)) {
                        if (className != null) {
                            ComponentName cname = new ComponentName(packageName, className);
                            Intent newServiceIntent = new Intent(serviceIntent);
                            newServiceIntent.setComponent(cname);
                            newServiceIntent.putExtra("playBillingLibraryVersion", baseClient.zzb);
                            // Flag 1 is Context.BIND_AUTO_CREATE. A false return means the system
                            // refused the binding, which is reported as billing unavailable.
                            if (baseClient.zzf.bindService(newServiceIntent, baseClient.zzh, 1)) {
                                zza.zza("BillingClient", "Service was bonded successfully.");
                            } else {
                                zza.zzb("BillingClient", "Connection to Billing service is blocked.");
                                baseClient.zza_3 = 0;
                                zza.zza("BillingClient", "Billing service unavailable on device.");
                                billingClientStateListener.onBillingSetupFinished(zzam.zzc);
                            }
                        } else {
                            zza.zzb("BillingClient", "The device doesn't have valid Play Store.");
                            baseClient.zza_3 = 0;
                            zza.zza("BillingClient", "Billing service unavailable on device.");
                            billingClientStateListener.onBillingSetupFinished(zzam.zzc);
                        }
                    } else {
                        zza.zzb("BillingClient", "The device doesn't have valid Play Store.");
                        baseClient.zza_3 = 0;
                        zza.zza("BillingClient", "Billing service unavailable on device.");
                        billingClientStateListener.onBillingSetupFinished(zzam.zzc);
                    }
                }
            }
        }
        // This log runs right after the connection is started, so it shows the stored key_bought
        // before the listener above can rewrite it.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("key_bought", false)){
            Log.d("log_message", "Chapter 2 is unlocked.");
        } else {
            Log.d("log_message", "Chapter 2 is locked.");
        }
    }

    /**
     * Builds and shows a new no-internet dialog on each call, with the text styled by the current
     * font settings; no reference to the dialog is kept.
     */
    public void show_internet_dialog(String notice_txt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialog_view = inflater.inflate(R.layout.dialog_no_internet, null);
        builder.setView(dialog_view);
        final AlertDialog dialog = builder.create();
        TextView notice =  dialog_view.findViewById(R.id.dialog_text);
        notice.setText(notice_txt);
        text_format(notice);
        dialog.show();
    }

    /**
     * Builds the loading dialog only when none is held. Otherwise the existing dialog is shown
     * again with whatever text it was built with, and notice_txt is ignored. The user cannot
     * cancel it; close_dialog and onStop dismiss it and drop the reference.
     */
    public void show_loading_dialog(String notice_txt) {
        if (mLoadingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            View dialog_view = inflater.inflate(R.layout.dialog_loading, null);
            builder.setView(dialog_view);
            builder.setCancelable(false);
            TextView notice =  dialog_view.findViewById(R.id.dialog_text);
            notice.setText(notice_txt);
            text_format(notice);
            mLoadingDialog = builder.create();
        }
        mLoadingDialog.show();
    }
    /**
     * The sign-in result returns to onActivityResult under RC_SIGN_IN.
     */
    @Override
    public void signIn() {
        Log.d("STARS", "Sign-in button clicked.");
        Intent intent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }
    /**
     * The completion listener gets this activity, and passing the activity to
     * addOnCompleteListener ties the callback to its lifecycle.
     */
    @Override
    public void signOut() {
        Log.d("STARS", "signOut()");
        mGoogleSignInClient.signOut().addOnCompleteListener(this, new MainActivitySignOutListener(this));
    }
    /**
     * Shows a snackbar with a custom view. The default text is hidden, the background set to the
     * transparent colour and the padding removed, and the inflated my_snackbar view holding the
     * message is added as its first child. The snack sound plays at once unless the snackbar
     * already reports being shown. In that case it plays only when a dismissal is caused by a
     * consecutive snackbar.
     */
    public void snack(String message, int duration) {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.container),
                        message,
                        duration);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        layout.setBackgroundColor(ContextCompat.getColor(this, R.color.snack_transparent));
        TextView textView = layout.findViewById(R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);
        View snackView = getLayoutInflater().inflate(R.layout.my_snackbar, null);
        TextView snack_text = snackView.findViewById(R.id.snack_text);
        snack_text.setText(message);
        text_format(snack_text, -2);

        if (snackbar.isShown()){
            //it is ON SCREEN
            Snackbar.Callback myCallback = new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    if(event == Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE){
                        play_snack();
                    }
                }
            };
            snackbar.addCallback(myCallback);
        } else {
            //it is NOT ON SCREEN
            play_snack();
        }
        layout.setPadding(0, 0, 0, 0);
        layout.addView(snackView, 0);

        snackbar.show();
    }
    /**
     * Text size is "fontsize" + 14 sp, so the default 2 gives 16 sp. The typeface is the font
     * resource named in "font", defaulting to the name in R.string.noto_serif. An unknown name
     * makes getIdentifier return 0, getFont then throws Resources.NotFoundException, and the view
     * keeps its current typeface.
     */
    @Override
    public void text_format(TextView textView){

        int fontSize = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("fontsize", 2) + 14;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
        final String noto = getResources().getString(R.string.noto_serif);
        final String font = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("font", noto);
        try {
            Typeface tf = ResourcesCompat.getFont(this, getResources().getIdentifier(font, "font", this.getPackageName()));
            textView.setTypeface(tf);
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the one-argument form, with text_size_flow added to the size: fontsize 3 with a flow
     * of -2 gives 3 + 14 - 2 = 15 sp.
     */
    @Override
    public void text_format(TextView textView, int text_size_flow){

        int fontSize = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("fontsize", 2) + 14 + text_size_flow;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
        final String noto = getResources().getString(R.string.noto_serif);
        final String font = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("font", noto);
        try {
            Typeface tf = ResourcesCompat.getFont(this, getResources().getIdentifier(font, "font", this.getPackageName()));
            textView.setTypeface(tf);
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * With only_size true, the typeface is left untouched and only the size changes.
     */
    @Override
    public void text_format(TextView textView, int text_size_flow, boolean only_size){

        int fontSize = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("fontsize", 2) + 14 + text_size_flow;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
        if (!only_size) {
            final String noto = getResources().getString(R.string.noto_serif);
            final String font = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("font", noto);
            try {
                Typeface tf = ResourcesCompat.getFont(this, getResources().getIdentifier(font, "font", this.getPackageName()));
                textView.setTypeface(tf);
            }catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bytes into the snapshot contents and commits them with the description. It uses a
     * snapshots client built for the last signed-in account, not mSnapshotsClient, and the
     * returned task completes with the new metadata. commitAndClose closes the snapshot, so it
     * cannot be written to again after this call.
     */
    public final Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot,
                                                  byte[] data, String desc) {

        // Set the data payload for the snapshot
        snapshot.getSnapshotContents().writeBytes(data);
        Log.d("STARS", "Wrote this: " + snapshot.getSnapshotContents().writeBytes(data));
        // Create the change operation
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setDescription(desc)
                .build();

        // Commit the operation
        return Games.getSnapshotsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .commitAndClose(snapshot, metadataChange);
    }

    /**
     * Setters for the checkpoint ids that the no-argument overloads return. The value is kept only
     * in memory and goes back to "c1a" or "c2a" when the activity is recreated.
     */
    @Override
    public void c1_checkpoint(String id) {
        c1_checkpoint = id;
    }

    @Override
    public void c2_checkpoint(String id) {
        c2_checkpoint = id;
    }

    /**
     * Returns the activity itself as the Context for the fragments' listener interfaces.
     */
    @Override
    public Context mContext() {
        return this;
    }

    /**
     * Created in onCreate, and released and nulled in onDestroy.
     */
    public SoundPool mSoundPool;

    /**
     * Product ids used for the SKU details query.
     */
    public List<String> mSkuList = new ArrayList<>();
    /**
     * Starts empty. While it holds no adventure_pass entry, check_price returns "" and purchase
     * sets billing up again.
     */
    public List<SkuDetails> mSkuDetailsList = new ArrayList<>();
    /**
     * Written only by the billing setup listener.
     */
    public boolean connected = false;
    /**
     * The only product id this activity queries, buys or recognises in purchase lists.
     */
    private static final String UNIT_P1 = "adventure_pass";

    /**
     * Assigned only a BillingClientImpl, which the casts in purchase, onPurchasesUpdated and
     * setupBillingClient rely on. It is null before setup and after onDestroy.
     */
    public BillingClient mBillingClient;

    /**
     * Non-null only between onResume and onPause.
     */
    public MediaPlayer main_media_player;

    /**
     * Sound ids returned by mSoundPool.load in onCreate and passed to mSoundPool.play.
     */
    public int sound_button_click;
    public int sound_button_click_denied;
    public int sound_woo;
    public int sound_ghost;
    public int sound_achievement;
    public int sound_snack;
    public int sound_backpack_down;
    public int sound_backpack_up;
    public int sound_woosh;

    /**
     * Created in onResume. screen_lit_runnable stays null until the first onResume, which
     * onUserInteraction and onPause check for.
     */
    public Handler screen_lit_handler;
    public Runnable screen_lit_runnable;

    // Client used to sign in with Google APIs
    public GoogleSignInClient mGoogleSignInClient = null;

    // The currently signed in account, used to check the account has changed outside of this activity when resuming.
    public GoogleSignInAccount mSignedInAccount = null;

    // Clients used to interact with the Saved Game service.
    public SnapshotsClient mSnapshotsClient = null;

    /**
     * Request code that identifies sign-in results in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Name of the one snapshot that LOAD and SAVE open.
     */
    public String currentSaveName = "snapshotTemp";
    /**
     * The current loading dialog, or null; see show_loading_dialog for when it is rebuilt.
     */
    public AlertDialog mLoadingDialog = null;

    /**
     * true after onConnected, and false at creation and after onDisconnected.
     */
    public MutableLiveData<Boolean> signed = new MutableLiveData<>();

    public MutableLiveData<Long> metadata = new MutableLiveData<>();
    /**
     * Set by purchase after its first miss; nothing in this class sets it back to false.
     */
    public boolean retried = false;
    /**
     * Last serialized save string, written by json_stringify and set_jsony.
     */
    public String jsony;

    /**
     * Request code checked in onActivityResult for the update flow; a result other than RESULT_OK
     * there is only logged.
     */
    static final int MY_REQUEST_CODE = 500;

    /**
     * Twelve messages indexed by response code + 3, so codes -3 to 8 map to positions 0 to 11.
     */
    public final String[] billing_response_matrix = {"SERVICE_TIMEOUT", "FEATURE_NOT_SUPPORTED", "SERVICE_DISCONNECTED", "Success","User pressed back or canceled a dialog","Network connection is down","Billing API version is not supported for the type requested","Requested product is not available for purchase","Invalid args provided to API, or app not properly signed/ set up in console, or no necessary permissions in its manifest","Fatal error during the API action","Failure to purchase since item is already owned","Failure to consume since item is not owned"
    };

    /**
     * Example: OK (0) gives index 3, "Success", and code 7 gives index 10, "Failure to purchase
     * since item is already owned". A code below -3 or above 8 falls outside the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String billing_response(int index) {
        return billing_response_matrix[index + 3];
    }

    /**
     * Default checkpoint ids until c1_checkpoint(String) or c2_checkpoint(String) changes them.
     */
    public String c1_checkpoint = "c1a";
    public String c2_checkpoint = "c2a";

}
