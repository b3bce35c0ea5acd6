/*
 * Runs a branching story screen as a loop of taps. A tap on an answer frame goes to button_action,
 * which chooses the next paragraph id from the current id and the button number. Some choices
 * first roll luck, test a stat threshold or check an item flag. The chosen id is stored, then
 * button_landing applies the effects of arriving there (stat changes, items, deaths, achievements)
 * and calls lay_next. lay_next draws the paragraph text, the choice labels, the visible frames and
 * the song, using the two tables indexed by paragraph id. change_stat, connection_snack and the
 * dialogs serve those three steps. onResume re-lays the stored paragraph, so the screen can always
 * be rebuilt from saved state alone.
 */
package com.telvero.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.LocaleSpan;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment that calls back to its host through {@link DrakiarFragmentListener}
 * and holds the view references, the button visibility table and the song list
 * that the screen uses.
 *
 * Shows the story text and applies each paragraph's effects to the game state. All state is read
 * and written through mCallback by string key, so mCallback must be set before any method here
 * runs.
 */
public class DrakiarFragment extends Fragment {

    // Holds two lookup tables indexed by position: one of button visibility values and one of song names.
    /**
     * Valid indices are 0 to 324, and any other index throws ArrayIndexOutOfBoundsException. Index
     * 0 and every index not assigned below keep Java's default of 0, so a lookup at 4, 7 or 27
     * through 38 yields 0. Assigned values fall in the range 1 to 6. The final modifier fixes only
     * the array reference, so elements can still be reassigned. Each fragment instance builds its
     * own copy, so such a change is seen by that instance alone.
     *
     * Indexed by paragraph id, so every id stored in "c1_paragraph" must lie in 0..324 or lay_next
     * throws ArrayIndexOutOfBoundsException. Each entry is the number of answer buttons for that
     * paragraph, 0 to 6; a value outside that range still sets the button texts but leaves the
     * frames' visibility as the previous paragraph left it.
     */
    public final int button_visibility_matrix[] = new int[325];
    {
        // Instance initializer blocks run for each new object after the field initializer, so the
        // table is filled before any lifecycle callback reads it. Each count agrees with the cases
        // in button_action. Example: 3 maps to 5, and button_action case 3 handles buttons 1 to 5.
        // 40 maps to 6, and case 40 handles buttons 1 to 6. 168 maps to 5, and case 168 handles
        // buttons 1 to 5.
        button_visibility_matrix[1] = 1; button_visibility_matrix[2] = 3; button_visibility_matrix[3] = 5;
        button_visibility_matrix[5] = 2;button_visibility_matrix[6] = 6;button_visibility_matrix[8] = 1;
        button_visibility_matrix[9] = 3;button_visibility_matrix[10] = 1;button_visibility_matrix[11] = 2;
        button_visibility_matrix[12] = 1;button_visibility_matrix[13] = 1;button_visibility_matrix[14] = 2;
        button_visibility_matrix[15] = 1;button_visibility_matrix[16] = 2;button_visibility_matrix[17] = 1;
        button_visibility_matrix[18] = 1;button_visibility_matrix[19] = 2;button_visibility_matrix[20] = 1;
        button_visibility_matrix[21] = 1;button_visibility_matrix[22] = 1;button_visibility_matrix[23] = 1;
        button_visibility_matrix[24] = 2;button_visibility_matrix[25] = 1;button_visibility_matrix[26] = 1;
        button_visibility_matrix[39] = 2;button_visibility_matrix[40] = 6;button_visibility_matrix[41] = 3;
        button_visibility_matrix[42] = 2;button_visibility_matrix[43] = 2;button_visibility_matrix[44] = 1;
        button_visibility_matrix[45] = 1;button_visibility_matrix[46] = 1;button_visibility_matrix[47] = 1;
        button_visibility_matrix[48] = 2;button_visibility_matrix[49] = 1;button_visibility_matrix[50] = 1;
        button_visibility_matrix[51] = 2;button_visibility_matrix[52] = 1;button_visibility_matrix[53] = 2;
        button_visibility_matrix[54] = 1;button_visibility_matrix[55] = 1;button_visibility_matrix[56] = 2;
        button_visibility_matrix[57] = 1;button_visibility_matrix[58] = 1;button_visibility_matrix[59] = 2;
        button_visibility_matrix[81] = 4;button_visibility_matrix[82] = 1;button_visibility_matrix[83] = 4;
        button_visibility_matrix[84] = 3;button_visibility_matrix[85] = 4;button_visibility_matrix[86] = 1;
        button_visibility_matrix[87] = 1;button_visibility_matrix[88] = 1;button_visibility_matrix[89] = 4;
        button_visibility_matrix[90] = 3;button_visibility_matrix[91] = 1;button_visibility_matrix[92] = 1;
        button_visibility_matrix[93] = 1;button_visibility_matrix[94] = 1;button_visibility_matrix[95] = 1;
        button_visibility_matrix[96] = 1;button_visibility_matrix[97] = 1;button_visibility_matrix[98] = 1;
        button_visibility_matrix[99] = 1;button_visibility_matrix[100] = 1;button_visibility_matrix[101] = 2;
        button_visibility_matrix[121] = 1;button_visibility_matrix[122] = 2;button_visibility_matrix[123] = 1;
        button_visibility_matrix[124] = 1;button_visibility_matrix[125] = 2;button_visibility_matrix[126] = 2;
        button_visibility_matrix[127] = 2;button_visibility_matrix[128] = 2;button_visibility_matrix[129] = 2;
        button_visibility_matrix[130] = 1;button_visibility_matrix[141] = 2;button_visibility_matrix[142] = 1;
        button_visibility_matrix[143] = 2;button_visibility_matrix[144] = 2;button_visibility_matrix[145] = 1;
        button_visibility_matrix[146] = 3;button_visibility_matrix[147] = 1;button_visibility_matrix[148] = 2;
        button_visibility_matrix[149] = 1;button_visibility_matrix[150] = 1;button_visibility_matrix[151] = 2;
        button_visibility_matrix[152] = 2;button_visibility_matrix[153] = 1;button_visibility_matrix[154] = 2;
        button_visibility_matrix[156] = 2;button_visibility_matrix[157] = 1;button_visibility_matrix[158] = 1;
        button_visibility_matrix[159] = 1;button_visibility_matrix[160] = 3;button_visibility_matrix[167] = 1;
        button_visibility_matrix[168] = 5;button_visibility_matrix[169] = 2;button_visibility_matrix[170] = 1;
        button_visibility_matrix[172] = 1;button_visibility_matrix[173] = 1;button_visibility_matrix[174] = 1;
        button_visibility_matrix[175] = 1;button_visibility_matrix[176] = 1;button_visibility_matrix[177] = 2;
        button_visibility_matrix[178] = 1;button_visibility_matrix[179] = 1;button_visibility_matrix[180] = 2;
        button_visibility_matrix[181] = 3;button_visibility_matrix[182] = 2;button_visibility_matrix[183] = 2;
        button_visibility_matrix[184] = 2;button_visibility_matrix[185] = 1;button_visibility_matrix[186] = 1;
        button_visibility_matrix[187] = 1;button_visibility_matrix[188] = 1;button_visibility_matrix[191] = 2;
        button_visibility_matrix[192] = 2;button_visibility_matrix[193] = 2;button_visibility_matrix[194] = 1;
        button_visibility_matrix[195] = 1;button_visibility_matrix[201] = 2;button_visibility_matrix[202] = 1;
        button_visibility_matrix[203] = 1;button_visibility_matrix[204] = 4;button_visibility_matrix[205] = 1;
        button_visibility_matrix[206] = 1;button_visibility_matrix[207] = 1;button_visibility_matrix[211] = 2;
        button_visibility_matrix[212] = 2;button_visibility_matrix[213] = 1;button_visibility_matrix[214] = 1;
        button_visibility_matrix[215] = 1;button_visibility_matrix[216] = 1;button_visibility_matrix[217] = 5;
        button_visibility_matrix[218] = 1;button_visibility_matrix[219] = 1;button_visibility_matrix[220] = 1;
        button_visibility_matrix[221] = 1;button_visibility_matrix[222] = 1;button_visibility_matrix[223] = 1;
        button_visibility_matrix[224] = 1;button_visibility_matrix[231] = 1;button_visibility_matrix[240] = 1;
        button_visibility_matrix[241] = 2;button_visibility_matrix[242] = 1;button_visibility_matrix[243] = 1;
        button_visibility_matrix[244] = 1;button_visibility_matrix[245] = 1;button_visibility_matrix[246] = 1;
        button_visibility_matrix[247] = 2;button_visibility_matrix[248] = 2;button_visibility_matrix[249] = 2;
        button_visibility_matrix[250] = 2;button_visibility_matrix[251] = 2;button_visibility_matrix[252] = 2;
        button_visibility_matrix[253] = 1;button_visibility_matrix[254] = 1;button_visibility_matrix[255] = 1;
        button_visibility_matrix[256] = 2;button_visibility_matrix[257] = 2;button_visibility_matrix[258] = 1;
        button_visibility_matrix[259] = 2;button_visibility_matrix[260] = 1;button_visibility_matrix[261] = 1;
        button_visibility_matrix[262] = 1;button_visibility_matrix[263] = 1;button_visibility_matrix[264] = 2;
        button_visibility_matrix[265] = 1;button_visibility_matrix[266] = 1;button_visibility_matrix[267] = 4;
        button_visibility_matrix[268] = 1;button_visibility_matrix[269] = 1;button_visibility_matrix[270] = 1;
        button_visibility_matrix[271] = 1;button_visibility_matrix[272] = 1;button_visibility_matrix[273] = 1;
        button_visibility_matrix[274] = 1;button_visibility_matrix[275] = 2;button_visibility_matrix[276] = 1;
        button_visibility_matrix[277] = 1;button_visibility_matrix[278] = 1;button_visibility_matrix[281] = 3;
        button_visibility_matrix[282] = 3;button_visibility_matrix[283] = 1;button_visibility_matrix[284] = 3;
        button_visibility_matrix[285] = 1;button_visibility_matrix[286] = 1;button_visibility_matrix[287] = 1;
        button_visibility_matrix[288] = 1;button_visibility_matrix[289] = 1;button_visibility_matrix[290] = 1;
        button_visibility_matrix[291] = 1;button_visibility_matrix[292] = 1;button_visibility_matrix[293] = 1;
        button_visibility_matrix[301] = 2;button_visibility_matrix[302] = 2;button_visibility_matrix[303] = 2;
        button_visibility_matrix[304] = 3;button_visibility_matrix[305] = 1;button_visibility_matrix[306] = 1;
        button_visibility_matrix[307] = 1;button_visibility_matrix[308] = 2;button_visibility_matrix[309] = 2;
        button_visibility_matrix[310] = 1;button_visibility_matrix[311] = 2;button_visibility_matrix[312] = 1;
        button_visibility_matrix[313] = 1;button_visibility_matrix[314] = 1;button_visibility_matrix[315] = 1;
        button_visibility_matrix[316] = 1;button_visibility_matrix[317] = 1;button_visibility_matrix[318] = 1;
        button_visibility_matrix[319] = 2;button_visibility_matrix[320] = 2;button_visibility_matrix[321] = 1;
        button_visibility_matrix[322] = 2;button_visibility_matrix[323] = 1;button_visibility_matrix[324] = 1;
    }

    /**
     * Name of the song for each paragraph id, handed to pick_song by lay_next. Slots that are
     * never assigned stay null, so ids such as 4, 7 or 27 through 38 pass a null name. lay_next
     * reads this array before the button table, so an id outside 0..324 fails here first.
     */
    public final String song_matrix[] = new String[325];
    {
        // Each chained assignment below evaluates right to left and stores one and the same string
        // reference in every slot it lists.
        song_matrix[1] = "soundtrack_flights_of_fantasy";
        song_matrix[2] = song_matrix[3] = song_matrix[5] = song_matrix[9] = song_matrix[24] = song_matrix[25] = song_matrix[26] = "soundtrack_celtic_impulse";
        song_matrix[6] = song_matrix[8] = song_matrix[11] = song_matrix[12] = song_matrix[13] = song_matrix[14] = song_matrix[15] = song_matrix[20] = song_matrix[21] = song_matrix[22] = song_matrix[23] = song_matrix[39] = song_matrix[40] = song_matrix[160] = song_matrix[167] = song_matrix[188] = "soundtrack_achaidh_cheide";
        song_matrix[10] = "soundtrack_hitman";
        // 10 is also given this name on the line above, so that entry is written twice with the
        // same value.
        song_matrix[16] = song_matrix[17] = song_matrix[18] = song_matrix[19] = song_matrix[286] = song_matrix[287] = song_matrix[289] = song_matrix[318] = "soundtrack_hitman";
        song_matrix[41] = song_matrix[42] = song_matrix[43] = song_matrix[44] = song_matrix[45] = song_matrix[46] = song_matrix[47] = song_matrix[48] = song_matrix[49] = song_matrix[50] = song_matrix[51] = song_matrix[52] = song_matrix[53] = song_matrix[54] = song_matrix[55] = song_matrix[56] = song_matrix[57] = song_matrix[58] = song_matrix[59] = "soundtrack_signs_in_the_fields";
        song_matrix[81] = song_matrix[82] = song_matrix[83] = song_matrix[84] = song_matrix[85] = song_matrix[86] = song_matrix[87] = song_matrix[88] = song_matrix[89] = song_matrix[90] = song_matrix[91] = song_matrix[92] = song_matrix[93] = song_matrix[94] = song_matrix[95] = song_matrix[96] = song_matrix[97] = song_matrix[98] = song_matrix[101] = "soundtrack_mysterioso_march";
        // Oppressive gloom is spread over this line and the one further down for 240 to 266; the
        // two lines together give its full set of ids.
        song_matrix[99] = song_matrix[100] = song_matrix[213] = song_matrix[231] = song_matrix[254] = song_matrix[255] = song_matrix[283] = song_matrix[285] = song_matrix[288] = song_matrix[313] = "soundtrack_oppressive_gloom";
        // 155 receives a song here but has no entry in button_visibility_matrix, so on that
        // paragraph the music plays with no answer frames shown.
        song_matrix[121] = song_matrix[122] = song_matrix[123] = song_matrix[124] = song_matrix[125] = song_matrix[126] = song_matrix[127] = song_matrix[128] = song_matrix[129] = song_matrix[130] = song_matrix[141] = song_matrix[142] = song_matrix[143] = song_matrix[144] = song_matrix[145] = song_matrix[146] = song_matrix[147] = song_matrix[148] = song_matrix[149] = song_matrix[150] = song_matrix[151] = song_matrix[152] = song_matrix[153] = song_matrix[154] = song_matrix[155] = song_matrix[156] = song_matrix[157] = song_matrix[158] = song_matrix[159] = "soundtrack_snow_queen";
        song_matrix[168] = song_matrix[169] = song_matrix[170] = song_matrix[172] = song_matrix[173] = song_matrix[174] = song_matrix[175] = song_matrix[176] = song_matrix[177] = song_matrix[178] = song_matrix[179] = song_matrix[217] = song_matrix[218] = song_matrix[219] = song_matrix[220] = song_matrix[221] = song_matrix[224] = "soundtrack_volatile_reaction";
        song_matrix[180] = song_matrix[181] = song_matrix[182] = song_matrix[183] = song_matrix[184] = song_matrix[185] = song_matrix[186] = song_matrix[187] = "soundtrack_sneaky_snitch";
        song_matrix[191] = song_matrix[192] = song_matrix[193] = song_matrix[194] = song_matrix[195] = song_matrix[201] = song_matrix[202] = song_matrix[203] = song_matrix[204] = song_matrix[207] = song_matrix[211] = song_matrix[212] = song_matrix[214] = song_matrix[215] = song_matrix[216] = song_matrix[316] = "soundtrack_nervous";
        song_matrix[205] = song_matrix[206] = song_matrix[222] = song_matrix[223] = song_matrix[281] = song_matrix[282] = song_matrix[284] = song_matrix[290] = song_matrix[291] = song_matrix[292] = song_matrix[293] = song_matrix[301] = song_matrix[302] = song_matrix[303] = song_matrix[304] = song_matrix[305] = song_matrix[306] = song_matrix[307] = song_matrix[308] = song_matrix[309] = song_matrix[310] = song_matrix[311] = song_matrix[312] = song_matrix[314] = song_matrix[315] = song_matrix[317] = song_matrix[319] = song_matrix[320] = song_matrix[321] = song_matrix[322] = song_matrix[323] = song_matrix[324] = "soundtrack_darkest_child";
        song_matrix[240] = song_matrix[241] = song_matrix[242] = song_matrix[243] = song_matrix[244] = song_matrix[245] = song_matrix[246] = song_matrix[248] = song_matrix[266] = "soundtrack_oppressive_gloom";
        song_matrix[247] = song_matrix[249] = song_matrix[250] = song_matrix[251] = song_matrix[252] = song_matrix[253] = "soundtrack_celtic_impulse";
        song_matrix[256] = song_matrix[257] = song_matrix[258] = song_matrix[259] = song_matrix[260] = song_matrix[261] = song_matrix[262] = song_matrix[263] = song_matrix[264] = song_matrix[265] = song_matrix[267] = song_matrix[268] = song_matrix[269] = song_matrix[270] = song_matrix[271] = song_matrix[272] = song_matrix[273] = song_matrix[274] = song_matrix[275] = song_matrix[276] = song_matrix[277] = song_matrix[278] = "soundtrack_serpentine_trek";
    }

    /**
     * Callbacks the hosting activity provides to this fragment.
     *
     * The host provides storage, sounds, snacks and text formatting through these calls. Each get
     * in this class passes a second value that stands for a key never written: 1 for c1_paragraph,
     * 40 for c1_magic, 80 for c1_wealth and false for item flags.
     */
    public interface DrakiarFragmentListener {
        void play_ghost();
        /**
         * story_snack is the caller in this class, always with a length of 15000.
         */
        void snack(String text, int length);
        /**
         * Played by regular_sound(true) when a tap is accepted.
         */
        void play_click();
        void rate();
        void play_woo();
        /**
         * Item flags, visited flags, death flags and checkpoint markers go through this overload.
         */
        void set(String conf, boolean b);
        /**
         * Every call in this class passes false as the default for an unset flag.
         */
        boolean get(String conf, boolean def);
        /**
         * Stats, the paragraph id, gold_spent and the "following" return id are read here, each
         * with its own default.
         */
        int get(String conf, int def);
        /**
         * The overloads take a size offset and a bold flag, passed unchanged; this class uses
         * offsets from -5 to 0.
         */
        void text_format(TextView target);
        void text_format(TextView target, int size);
        void text_format(TextView target, int size, boolean bold);
        /**
         * Also receives stat totals that may fall below zero or grow large, since change_stat adds
         * without clamping.
         */
        void set(String conf, int integer);
        /**
         * Used only to store System.currentTimeMillis() under "time" plus the achievement type.
         */
        void set(String conf, long longnum);
        /**
         * Applied to the backpack and pause icons and to all six answer frames in
         * onActivityCreated.
         */
        void button_animation_reader(View target);
        /**
         * Called with checkpoint markers "c1a" to "c1g" and the slot "C1". This class reads those
         * markers but never writes them itself.
         */
        void copy_to_checkpoint(String field, String preference);
        /**
         * Supplies the package name for every getIdentifier lookup, the context for loaded
         * animations and the context for the dialogs built here.
         */
        Context mContext();
        /**
         * Story moves, dialog touches and ghost-dialog taps return early without effect while this
         * is true. Refusal branches, shop toggles and the two tutorial buttons do not consult it.
         */
        boolean click_moderator();
        /**
         * Receives song_matrix[pid], which is null for ids without a song.
         */
        void pick_song(String which);
        void play_achievement();
        void play_backpack_up();
        void play_backpack_down();
        void play_woosh();
        /**
         * Played by regular_sound(false) when a choice is refused for a missing item, coin or
         * stat.
         */
        void play_denied();
    }

    /**
     * Stays null until the host assigns it, so any call through it before then throws a
     * NullPointerException.
     *
     * All story state lives behind mCallback, through get and set. It and notification_text must
     * be assigned before button_action runs, because every path dereferences notification_text,
     * and every path except an unmatched one also reads through mCallback.
     */
    public DrakiarFragmentListener mCallback;

    // view references
    public TextView drakiar_text;
    /**
     * connection_snack fills this strip and makes it visible. Every button_action call hides and
     * empties it first, so a message lasts until the next tap.
     */
    public TextView notification_text;
    /**
     * lay_next(true) scrolls it back to the top, so a new paragraph opens at its first line.
     */
    public NestedScrollView rolador;
    /**
     * Each bN TextView holds the label, and its bN_frame holds the click listener and the
     * visibility. On paragraph 40 the label's alpha also marks an item as bought.
     */
    public TextView b1;
    public FrameLayout b1_frame;
    /**
     * b2 through b6 pair with their frames in the same way as b1.
     */
    public TextView b2;
    public FrameLayout b2_frame;
    public TextView b3;
    public FrameLayout b3_frame;
    public TextView b4;
    public FrameLayout b4_frame;
    public TextView b5;
    public FrameLayout b5_frame;
    public TextView b6;
    public FrameLayout b6_frame;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them. All
     * setup happens in the lifecycle callbacks instead.
     */
    public DrakiarFragment() {
    }

	//initialization
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself. Passing container still lets the layout root resolve its layout parameters.
		return inflater.inflate(R.layout.activity_drakiar, container, false);
	}

	/**
	 * Runs after onAttach, which set mCallback, and after onCreateView, so getView() and mCallback
	 * are both usable. The fields filled here are needed by onResume, lay_next, change_stat and
	 * button_action.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//transition fix
		final Fade fade = new Fade();
		// Excluding the action bar container and the status and navigation bar backgrounds keeps
		// them still while the window content fades in.
		fade.excludeTarget(getActivity().getWindow().getDecorView().findViewById(R.id.action_bar_container), true);
		fade.excludeTarget(android.R.id.statusBarBackground, true);
		fade.excludeTarget(android.R.id.navigationBarBackground, true);
		// The fade takes effect as the activity window's enter transition.
		getActivity().getWindow().setEnterTransition(fade);

		//buttons and prologue
		ImageView back = getView().findViewById(R.id.backpack);
		// The backpack and pause icons get the host's button animation handling, like the six
		// answer frames below.
		mCallback.button_animation_reader(back);
		back.setOnClickListener(new DrakiarFragmentBackpackClickListener(this));
		getView().findViewById(R.id.stat_click).setOnClickListener(new DrakiarFragmentTutorialClickListener(this));
		ImageView pause = getView().findViewById(R.id.pause);
		mCallback.button_animation_reader(pause);
		pause.setOnClickListener(new DrakiarFragmentAmuletClickListener(this));

		// Views are looked up once and cached in fields. Any story method called before this point
		// would find them null.
		b1 = getView().findViewById(R.id.b1);
		b2 = getView().findViewById(R.id.b2);
		b3 = getView().findViewById(R.id.b3);
		b4 = getView().findViewById(R.id.b4);
		b5 = getView().findViewById(R.id.b5);
		b6 = getView().findViewById(R.id.b6);
		drakiar_text = getView().findViewById(R.id.drakiar_text);
		rolador = getView().findViewById(R.id.rolador);
		b1_frame = getView().findViewById(R.id.b1_frame);
		b2_frame = getView().findViewById(R.id.b2_frame);
		b3_frame = getView().findViewById(R.id.b3_frame);
		b4_frame = getView().findViewById(R.id.b4_frame);
		b5_frame = getView().findViewById(R.id.b5_frame);
		b6_frame = getView().findViewById(R.id.b6_frame);
		// Each frame is handed to the host's animation reader before its click listener is set.
		mCallback.button_animation_reader(b1_frame);
		mCallback.button_animation_reader(b2_frame);
		mCallback.button_animation_reader(b3_frame);
		mCallback.button_animation_reader(b4_frame);
		mCallback.button_animation_reader(b5_frame);
		mCallback.button_animation_reader(b6_frame);
		b1_frame.setOnClickListener(new DrakiarFragmentActionClickListener(this));
		// Frames 2, 4, 5 and 6 pass their 1-based position to button_action, which turns it into a
		// choice for the current paragraph.
		b2_frame.setOnClickListener(v -> button_action(2));
		b3_frame.setOnClickListener(new DrakiarFragmentActionThreeClickListener(this));
		b4_frame.setOnClickListener(v -> button_action(4));
		b5_frame.setOnClickListener(v -> button_action(5));
		b6_frame.setOnClickListener(v -> button_action(6));
		// Assigned after the listeners are attached. Clicks arrive on the main thread only after
		// this method returns, so button_action always finds it set.
		notification_text = getView().findViewById(R.id.notification_text);
	}

	/**
	 * Rolls against the stored luck and plays the check animation whether or not the roll passes.
	 */
	public final boolean luck_check() {
		int luck = mCallback.get("c1_luck", 50);
		// Draws the roll that is compared with luck below.
		int roll = ValuesClass.rand.nextInt(100);
		((LottieAnimationView) getView().findViewById(R.id.check_animation)).playAnimation();
		// roll <= luck - 1 is the same as roll < luck. With a roll from 0 to 99, luck 50 passes on
		// 0 to 49, half the outcomes. Luck 0 or less never passes, and luck 100 or more always
		// passes.
		return roll <= luck - 1;
	}

	/**
	 * True plays the click for an accepted tap; false plays the denied sound for a refused one.
	 */
	public final void regular_sound(boolean regular_sound) {
		if (regular_sound) {
			mCallback.play_click();
		} else {
			mCallback.play_denied();
		}
	}

	/**
	 * Refusal messages go through the host's snack, while story results use connection_snack and
	 * the notification strip in this layout.
	 */
	public final void story_snack(String text) {
		mCallback.snack(text, 15000);
	}

	/**
	 * Runs after onActivityCreated and again whenever the screen returns, so the text, frames and
	 * badges are always redrawn from stored state.
	 */
	@Override
	public void onResume(){
		super.onResume();
		//formatting init
		mCallback.text_format(drakiar_text);
		// The notification strip gets offset -2; the story and the labels use the host's default
		// format.
		mCallback.text_format(notification_text, -2);
		mCallback.text_format(b1);
		mCallback.text_format(b2);
		mCallback.text_format(b3);
		mCallback.text_format(b4);
		mCallback.text_format(b5);
		mCallback.text_format(b6);
		// false keeps the current scroll position. This call also brings back the frames that
		// onPause hid, sliding them in again.
		lay_next(false);
		//check stat badges
		TextView life_number = getView().findViewById(R.id.life_badge);
		TextView magic_number = getView().findViewById(R.id.magic_badge);
		TextView luck_number = getView().findViewById(R.id.luck_badge);
		TextView wealth_number = getView().findViewById(R.id.wealth_badge);
		// Bold, offset 0 for all four stat badges, matching the way change_stat later rewrites
		// them.
		mCallback.text_format(life_number, 0, true);
		mCallback.text_format(magic_number, 0, true);
		mCallback.text_format(luck_number, 0, true);
		mCallback.text_format(wealth_number, 0, true);
		// A life of zero or less is shown as 0 in the empty-life color, the same rule change_stat
		// applies, so a negative total never appears.
		if(mCallback.get("c1_life", 30) <= 0){
			life_number.setText(String.valueOf(0));
			life_number.setTextColor(getResources().getColor(R.color.stat_life_empty));
		}
		else{
			life_number.setText(String.valueOf(mCallback.get("c1_life", 30)));
			life_number.setTextColor(getResources().getColor(R.color.stat_badge));
		}
		magic_number.setText(String.valueOf(mCallback.get("c1_magic", 40)));
		// Luck is shown through the percentage_add format; change_stat uses the same format, so
		// both stay alike.
		luck_number.setText(getString(R.string.percentage_add, String.valueOf(mCallback.get("c1_luck", 50))));
		// Wealth has no lower clamp in the display; a negative stored total is shown as it is.
		wealth_number.setText(String.valueOf(mCallback.get("c1_wealth", 80)));
	}
	/**
	 * Hiding every frame on pause means lay_next in onResume shows only the right number of frames
	 * and slides them in fresh.
	 */
	@Override
	public void onPause(){
		super.onPause();
		b1_frame.setVisibility(View.GONE);
		b2_frame.setVisibility(View.GONE);
		b3_frame.setVisibility(View.GONE);
		b4_frame.setVisibility(View.GONE);
		b5_frame.setVisibility(View.GONE);
		b6_frame.setVisibility(View.GONE);
	}

	/**
	 * Runs before onCreateView and onActivityCreated, so mCallback is ready for both.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement the listener fails at attach time; the rethrown
			// exception names the context.
			mCallback = (DrakiarFragmentListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement DrakiarFragmentListener");
		}
	}

    /* Display an "achievement unlocked!" dialog, if this is the first time the
       player has unlocked the achievement of the given type. */
    public final void achievement_unlocked(String achievement_type) {
        // Each achievement type shows its dialog at most once, since its flag is stored on the
        // first unlock.
        if(!mCallback.get(achievement_type, false)) {
            // The flag is written before any dialog work, so a repeat call for the same type
            // returns at once.
            mCallback.set(achievement_type, true);
            // The key is "time" plus the type. For example, "honey" stores its unlock time under
            // "timehoney".
            mCallback.set("time" + achievement_type, System.currentTimeMillis());

            // Access text strings associated with the achievement. To get the
            // title, look at the translation for achievement_title_TYPE. For
            // text that appears in the dialog box which explains how to obtain
            // the achievement, look for achievement_explanation_TYPE.
            int title_key = getResources().getIdentifier(
                "achievement_title_" + achievement_type,
                "string", mCallback.mContext().getPackageName()
            );
            // Both ids come from name lookups. For "honey" they are achievement_title_honey and
            // achievement_explanation_honey. getIdentifier returns 0 for a missing name, and the
            // getString or setText that uses that 0 then throws Resources.NotFoundException.
            int explanation_key = getResources().getIdentifier(
                "achievement_explanation_" + achievement_type,
                "string", mCallback.mContext().getPackageName()
            );
            
            // Create the dialog box displaying the achievement details.
            // Touches are swallowed while click_moderator() returns true; any other touch
            // dismisses the dialog.
            final Dialog dialog =
            new DrakiarFragmentDialog(this, mCallback.mContext(), R.style.AppTheme);
            // requestWindowFeature has to come before setContentView; the platform refuses a
            // feature request once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // setContentView inflates the layout into the dialog, so the findViewById calls below
            // can find its views.
            dialog.setContentView(R.layout.dialog_achievement_complete);
            
            TextView achievement_hint =
                        dialog.findViewById(R.id.achievement_hint);
            // The title is resolved to a String here, while the explanation below is passed as a
            // resource id.
            achievement_hint.setText(getString(title_key));
            mCallback.text_format(achievement_hint, -1, true);
            
            TextView achievement_description =
                        dialog.findViewById(R.id.achievement_description);
            // setText(int) treats explanation_key as a string resource id and loads the text
            // itself.
            achievement_description.setText(explanation_key);
            // The three texts use offsets -1, -5 and -4, all bold, so the title stands out above
            // the explanation.
            mCallback.text_format(achievement_description, -5, true);
            
            TextView achievement_unlocked_announcement =
                dialog.findViewById(R.id.achievement_unlocked_announcement);
            mCallback.text_format(
                achievement_unlocked_announcement, -4, true
            );
            
            // Degrees of tilt used for each swing of the ribbon.
            final int rot = 5;
            // Paints the window with the overlay color instead of the theme's default background.
            dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                    getResources().getColor(R.color.creamy_overlay)
                )
            );
                
            // Looked up before show() so both show-time lambdas can capture it as a final local.
            final ImageView ribbon = dialog.findViewById(R.id.ribbon);
            // Setup that depends on positions waits for onShow, when the dialog's views have been
            // laid out.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // Plays the achievement sound; two seconds later the ribbon spins and shakes.
                    new DrakiarFragmentAchievementShowListener(DrakiarFragment.this, ribbon).onShow(dialogInterface);
                    // Starts the ribbon at a near-zero scale so it grows out of nothing in the
                    // first step.
                    ribbon.setScaleX(0.00001f);
                    ribbon.setScaleY(0.00001f);
                    // A view has one animator, so each step starts when the one before it ends; the
                    // shifts are measured from where the ribbon stands as the dialog shows.
                    final float y = ribbon.getY();
                    // Worked example with y = 400. The ribbon grows to full size in 300 ms. It
                    // then tilts to 5 and moves by -y + y/2 = -200, then swings to -5 and moves by
                    // +200, back to its start. It next tilts to 5 and moves by -400, up to 0, and
                    // finally swings to -5 and moves by +400. The net shift is zero, so it ends
                    // where it began.
                    ribbon.animate().scaleX(1.f).scaleY(1.f).setDuration(300).setInterpolator(new BounceInterpolator()).withEndAction(() ->
                    ribbon.animate().rotation(rot).yBy(-y + y / 2).setDuration(300).setInterpolator(new LinearInterpolator()).withEndAction(() ->
                    ribbon.animate().rotation(-rot).yBy(y / 2).setDuration(800).setInterpolator(new BounceInterpolator()).withEndAction(() ->
                    ribbon.animate().rotation(rot).yBy(-y).setDuration(300).setInterpolator(new LinearInterpolator()).withEndAction(() ->
                    ribbon.animate().rotation(-rot).yBy(y).setDuration(800).setInterpolator(new BounceInterpolator())))));
                }
            });
            dialog.setOnDismissListener(DrakiarFragmentNoOpDismissListener.INSTANCE);
            
            // show() returns at once. The flag and time above are already stored whether or not
            // the player sees the dialog.
            dialog.show();
        }
    }
    
    /* Find instances of "[img src=resource_name/]" within a given span of text,
       and replace each instance with the corresponding image. */
    public final boolean add_image_spans(Spannable span, float line_height) {
        // Find each instance of "[img src=image_name/]". For each one,
        // we will replace the tag with an image.
        boolean found = false;
        // \Q and \E quote the brackets and the slash as literal text. Group 1 captures letters,
        // digits and underscores, so "[img src=abc_1/]" captures "abc_1". The pattern is compiled
        // again on each call.
        Pattern pattern_img = Pattern.compile(
            "\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E"
        );
        // Matcher indexes line up with span indexes, so the tag's start and end can be used
        // directly as span positions.
        Matcher matcher_img = pattern_img.matcher(span);
        // Matching runs over text that never changes length; only spans are added, so the
        // positions stay valid across iterations.
        while(matcher_img.find()) {
            // Existing images lying entirely within the tag are replaced.
            // If an existing image reaches beyond the tag, it is kept and
            // no new image is added for this tag.
            boolean overlap_flag = false;
            // Collects every ImageSpan that touches the tag's range, including ones that reach
            // past either edge.
            ImageSpan[] image_matches = span.getSpans(
                matcher_img.start(), matcher_img.end(), ImageSpan.class
            );
            // Spans checked before the first one that reaches outward have already been removed
            // when the loop breaks; only the rest are left untouched.
            for(ImageSpan image_cand : image_matches) {
                if(span.getSpanStart(image_cand) < matcher_img.start() ||
                   span.getSpanEnd(image_cand) > matcher_img.end()) {
                   
                    // This image extends beyond the tag; leave it in place.
                    overlap_flag = true;
                    break;
                }
                // An image lying wholly inside the tag is dropped so the new image does not stack
                // on top of it.
                span.removeSpan(image_cand);
            }
            
            // Get the name of the image we'll be replacing the text with,
            // based on the captured group within the "[img src=]" pattern.
            String image_code= span.subSequence(
                matcher_img.start(1), matcher_img.end(1)
            ).toString().trim();
            
            // Size the image as a square matching the line height.
            int image_resource_id = getResources().getIdentifier(
                image_code, "drawable", mCallback.mContext().getPackageName()
            );
            // The drawable is loaded before the overlap check, so an unknown name throws
            // Resources.NotFoundException even for a tag that will be skipped.
            Drawable image = getResources().getDrawable(image_resource_id);
            // The float line height is truncated, so 52.7 pixels gives a 52 by 52 image.
            int line_width = (int)(line_height);
            // Square bounds sized to one line keep the inline image from changing the line
            // spacing.
            image.setBounds(0, 0, line_width, line_width);
            
            // Replace the tag's text with the image.
            if(!overlap_flag) {
                // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either edge is not covered
                // by the image.
                span.setSpan(
                    new ImageSpan(image),
                    matcher_img.start(), matcher_img.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // Set for each tag that received an image; connection_snack and createHTMLText
                // both ignore the result.
                found = true;
            }
        }
        // True when at least one image was added; false for text with no tags or only overlapped
        // tags.
        return found;
    }

///////////////////////////////////////////////////////////////////////////////////////////////////	
	public final void button_landing() 					{

		// button_action has already stored the new id, so this reads the paragraph being arrived
		// at.
		int paragraph = mCallback.get("c1_paragraph",1);
		
		// No life left: the story jumps to the death paragraph
		if (mCallback.get("c1_life",30) <=0)			{

			// 231 replaces whatever id button_action stored. The dead and ghost flags are set here
			// directly, because the return below skips the switch where case 231 would set them.
			// The gold_spent and item-count checks are skipped as well.
			mCallback.set("c1_paragraph", 231);
			mCallback.set("c1_dead", true); 			
			mCallback.set("c1_ghost", true);
			// The message goes to the notification strip, which button_action cleared just before.
			connection_snack(getString(R.string.message_empty_life));
			// Draws paragraph 231 with its own text, song and single button.
			lay_next(true);
			return;	
			}
		// Effects apply on arrival. A life drop made in this switch, such as 17's -20 taking life
		// 15 to -5, is caught only at the next landing, although the badge shows 0 at once.
		switch (paragraph) 			{
				// Paragraph 5 grants two items, which count toward the heavy total below.
				case	5 :		mCallback.set("biscuits",true);	mCallback.set("guidebook",true);	break;
				// 20 matches the number lay_next shows in P17.
				case	17 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-20);	break;
				// + (-10) is just -10; 10 matches P19's number.
				case	19 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), + (-10));	break;
				case	25 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), + (-5));	break;
				// Luck rises by 5 and the honey achievement unlocks the first time only.
				case	26 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	5);	achievement_unlocked("honey");	break;
				// A magic loss of 15 comes with the donkey achievement; 15 matches P46.
				case	46 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), + (-15));	achievement_unlocked("donkey");	break;
				// 20 matches P10's number.
				case	10: 	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	20);	break;
				// Min caps the loss at what the player holds: with 9 coins, the message shows 9
				// and wealth drops to 0. With 80 coins, it shows 15 and wealth drops to 65.
				case	12 :	connection_snack(getString(R.string.message_cutpurse,
									Integer.valueOf(Math.min(mCallback.get("c1_wealth", 80), 15))));
						// This negative change also raises gold_spent inside change_stat, so the
						// cutpurse's take counts toward the spender achievement.
						change_stat("c1_wealth", mCallback.get("c1_wealth", 80), -Math.min(mCallback.get("c1_wealth", 80), 15));	break;
				case	47 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-20);	break;	
				case	49 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 	10);	break;  
				case	55 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-20);	break;		
				// Landing on 58 alone earns the ninja achievement.
				case	58 :	achievement_unlocked("ninja");	break;
				// Death paragraphs set both flags. Throughout this class, c1_ghost is cleared only
				// by ghost().
				case	100 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);		break;
				// visited_living makes cases 81 and 83 refuse the living room from now on.
				case	99 :	mCallback.set("visited_living", true); 	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);		
						achievement_unlocked("stupid");	break;
				// Each visited_ flag set here turns the matching choice in cases 81 to 90 into a
				// refusal.
				case	91 :	mCallback.set("visited_closet", true);		break;
				case	84 :	mCallback.set("visited_bed", true);		break;
				case	82 :	mCallback.set("visited_attic", true);		break;
				case	92 :	mCallback.set("visited_basement", true);		break;
				case	85 :	mCallback.set("visited_table", true);		break;
				// 15 matches P94's number.
				case	94 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	-15);	break;
				// visited_ropes sends case 97 to 121 instead of 98.
				case	95 :	mCallback.set("visited_ropes", true);		break;
				// visited_scroll keeps cases 85 and 89 from reaching 86 again, so this magic gain
				// happens once.
				case	86 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 10); 	mCallback.set("visited_scroll", true);		
					break; 	
				// The life loss of 25 happens once, since visited_orange blocks a return to 87.
				case	87 :	change_stat("c1_life", mCallback.get("c1_life", 30), -25); 	mCallback.set("visited_orange", true);	
					break; 
				// The magic gain of 15 happens once, since visited_green blocks a return to 88.
				case	88 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 15); 		mCallback.set("visited_green", true);	
					break; 
				case	129 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-10);	break;	
				case	130 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	-15);	break;
				case	146 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-10);	break;		
				// Eating restores 15 life and removes the cheese item.
				case	147 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	+15); mCallback.set("cheese", false); break;		
				case	150 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	5);	break;	
				// Arrival at 153 removes the spare biscuits granted at 5.
				case	153 :	mCallback.set("biscuits", false); 		connection_snack("You ate your spare biscuits.");		break;
				// A death reached from 16 when magic is below 45.
				case	18 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);break;	
				case	121 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	+5);	break;	
				// Both 158 and 159 unlock "ground", so either route to 168 earns it once.
				case	158 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	5);	achievement_unlocked("ground");	break;
				case	159 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-15);	achievement_unlocked("ground");	break;
				case	167 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	10);	break;
				// The cheese is spent here; case 168 requires it to reach 177.
				case	177 :	mCallback.set("cheese", 	false); 	achievement_unlocked("nap");	break;		
				// Magic -20 and the survival achievement; 20 matches P174's number.
				case	174 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 	-20);	 achievement_unlocked("survival");	break;	
				case	178 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	10);	break;
				case	202 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-25);	break;	
				// 205 is a death reached from 204's second button.
				case	205 : 	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;	
				case	181 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 	- 10);	break;		
				case	266 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;
				case	316 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;	
				case	304 :	mCallback.set("bundle", true);		break;		
				case	255 : 	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;	
				case	254 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;	
				case	268 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	- 20);	break;	
				case	149 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 5);	   	break;
				// The cloak's price of 20 is charged on arrival; case 122 checked the 20 coins
				// before sending the player here.
				case	123 :	mCallback.set("cloak", true); 	change_stat("c1_wealth", mCallback.get("c1_wealth", 80), 	-20);	break;
				// The corrosive vial kept at 251 is used up here.
				case	218 :	mCallback.set("corrosive", false);	break;
				// A positive change outside paragraph 40 is not counted by change_stat, so this
				// large gain leaves gold_spent unchanged.
				case	194 :	change_stat("c1_wealth", mCallback.get("c1_wealth", 80), 	3524); achievement_unlocked("hoarder"); break;
				case	222 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;
				// The guardian item is granted here, after case 217 found the dagger enchanted.
				case	223: 	achievement_unlocked("adventurer");mCallback.set("guardian", true); break;
				case	213 :		
					// Magic is raised by 800 before the death flags, so the dark-death badge shows
					// the large total; change_stat does not clamp it.
					change_stat("c1_magic", mCallback.get("c1_magic", 40), 	800);	
					mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);	
					achievement_unlocked("dark");
					break;
				case	245 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-15); achievement_unlocked("snake"); break;
				// The dagger item is swapped for the enchanted one, so the carried-item count
				// stays the same.
				case	240:  	connection_snack("Your runeblade dagger has became enchanted!"); mCallback.set("dagger", false);  mCallback.set("enchanted", true); break;
				case	273 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	+10);	break;
				case	288 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;
				// Every arrival at 248 triggers the lost achievement, which still shows only once.
				case	248: achievement_unlocked("lost");	break;											
				// 20 matches P243's number.
				case	243 :	change_stat("c1_luck", mCallback.get("c1_luck", 50), 	-20);	break;
				case	271 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-15);	break;
				case	313 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break; 
				case	289 :	achievement_unlocked("powerful");	break;
				// A death that also unlocks bigmouth; it is reached from 282's first button.
				case	283 :		mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true); 	achievement_unlocked("bigmouth"); break;
				case	285 :		mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;
				case	293: 	achievement_unlocked("undercover");	break;
				case	277 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-25);	break;
				case	175 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);		break;
				case	176 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);	 	break;
				case	206 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);  	break;  	
				case	170 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);		break;
				case	172 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);	 	break;
				case	173 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);  	break;  	
				// Magic -5 and the tactical achievement on the unlucky branch of 185.
				case	186 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 	- 5);	 achievement_unlocked("tactical");	break;
				case	260 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	+ 5);	break;
				case	261 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	+ 5);	break;
				// The poisonous death is reached from 267's first button.
				case	270 :	 mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true); 	achievement_unlocked("poisonous");	break;
				case	318: 	mCallback.set("c1_dead", true);  mCallback.set("c1_ghost", true); 	break;
				// Positive and not on paragraph 40, so gold_spent does not change.
				case	278 :	change_stat("c1_wealth", mCallback.get("c1_wealth", 80), 	+ 15);	break;  
				case	319: change_stat("c1_magic", mCallback.get("c1_magic", 40), 	-15); break;
				case	324: 	mCallback.set("c1_dead", true);  mCallback.set("c1_ghost", true); break;
				case	231: 	mCallback.set("c1_dead", true);  mCallback.set("c1_ghost", true); break;
				// Arriving at 143 unlocks visit; lay_next also records a checkpoint for this
				// paragraph.
				case	143 :	 achievement_unlocked("visit");	break;
				
			}

		// Checked on every landing. achievement_unlocked ignores repeats, so passing 100 shows the
		// dialog once.
		int spent = mCallback.get("gold_spent",0);
		if (spent>=100) 	achievement_unlocked("spender");
		// Counter of item flags that read true.
		int a3 = 0;
		// Count the items currently carried
		ArrayList<Boolean> tempList = new ArrayList<Boolean>();

		// Twenty-three item flags are checked. An item that was spent, such as cheese or biscuits,
		// is set false elsewhere and drops out of the count.
		tempList.add(mCallback.get("map",false));
		tempList.add(mCallback.get("guidebook",false));
		tempList.add(mCallback.get("biscuits",false));
		tempList.add(mCallback.get("robe_black",false));
		tempList.add(mCallback.get("robe_blue",false));
		tempList.add(mCallback.get("robe_red",false));
		tempList.add(mCallback.get("robe_yellow",false));
		tempList.add(mCallback.get("robe_grey",false));
		tempList.add(mCallback.get("key",false));
		tempList.add(mCallback.get("monocular",false));
		tempList.add(mCallback.get("net",false));
		tempList.add(mCallback.get("compass",false));
		tempList.add(mCallback.get("pocketwatch",false));
		tempList.add(mCallback.get("pot",false));
		tempList.add(mCallback.get("dagger",false));
		tempList.add(mCallback.get("cloak",false));
		tempList.add(mCallback.get("cheese",false));
		tempList.add(mCallback.get("enchanted",false));
		tempList.add(mCallback.get("poultice",false));
		tempList.add(mCallback.get("corrosive",false));
		tempList.add(mCallback.get("bundle",false));
		tempList.add(mCallback.get("pickaxe",false));
		tempList.add(mCallback.get("guardian",false));
		// Walks the list once and counts each true entry.
		for (int i=0; i < tempList.size(); i = i +1)
			{
			// Each Boolean is unboxed for the comparison; get never returns null here because
			// every call passes false as its default.
			if (tempList.get(i)==true) a3=a3+1;
			}
		// Holding 12 or more of the 23 items at any landing unlocks heavy.
		if (a3>=12) 	achievement_unlocked("heavy");
		// Always scrolls to the top, because the paragraph has just changed.
		lay_next(true);
		
		}		
///////////////////////////////////////////////////////////////////////////////////////////////////	
	public final void change_stat(final String flag, final int original_value, final int change)				{
		// Update the stat and refresh the badge
		// Animate it!
		mCallback.set(flag, original_value + change);
		// The new total is stored before this point, so the badge code below can read it back
		// through mCallback.get.
		TextView stat_badge=null;
		LottieAnimationView lottie = null;
		// Objects.equals is null-safe; a null flag falls through to the final else without
		// throwing.
		if (Objects.equals(flag, "c1_life")) 				{
			stat_badge = getView().findViewById(R.id.life_badge);
  			// The badge uses the computed sum instead of a read-back, so totals of zero or less
  			// show as "0".
  			if (original_value + change<=0)				{
				stat_badge.setText("0");
				stat_badge.setTextColor(getResources().getColor(R.color.stat_life_empty));
				}
			else 												{
				// Reads back the value stored above; this relies on the host returning a set value
				// right away.
				stat_badge.setText(String.valueOf(mCallback.get("c1_life", 30)));		
				stat_badge.setTextColor(getResources().getColor(R.color.stat_badge));

				}
			// Each branch picks the Lottie view to play next to its badge.
			lottie = getView().findViewById(R.id.life_lottie);
			} 
		else if (Objects.equals(flag, "c1_magic")) 		{
			// Magic has no lower or upper limit in the display.
			stat_badge = getView().findViewById(R.id.magic_badge);
			stat_badge.setText(String.valueOf(mCallback.get("c1_magic", 40)));		
			lottie = getView().findViewById(R.id.magic_lottie);

			} 
		else if (Objects.equals(flag, "c1_luck")) 			{
			// Luck uses the same percentage format as onResume.
			stat_badge = getView().findViewById(R.id.luck_badge);
			stat_badge.setText(getString(R.string.percentage_add,
							String.valueOf(mCallback.get("c1_luck", 50))));
			lottie = getView().findViewById(R.id.luck_lottie);

			} 
		else if (Objects.equals(flag, "c1_wealth")) 		{
			// The wealth badge shows the raw total, which can be negative.
			stat_badge = getView().findViewById(R.id.wealth_badge);
			stat_badge.setText(String.valueOf(mCallback.get("c1_wealth", 80)));	
			// && binds tighter than ||, so the test reads change < 0 || (change > 0 && paragraph
			// == 40). Buying a monocular at 40 (change -20) adds 20 to gold_spent. Selling it back
			// there (change +20) subtracts 20. A gain elsewhere, such as +15 at 278, is not
			// counted.
			if (change < 0 || change > 0 && mCallback.get("c1_paragraph",1)==40) 
				{
				// spent plus -change: a spend of -15 adds 15, and a refund of +20 removes 20.
				int spent = mCallback.get("gold_spent",0) + (-change);
				mCallback.set("gold_spent", spent);
				}	
			lottie = getView().findViewById(R.id.wealth_lottie);
			} 
		else {
			// An unknown flag has already been stored above, but it returns here with no badge
			// update and no animation.
			lottie = getView().findViewById(R.id.life_lottie);
			return;
			}
		// The Lottie effect and the badge animation start together.
		lottie.playAnimation();
		// The first animation's listener starts stat_increase3 when it ends, so the badge plays
		// both in sequence.
		Animation animation_e = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.stat_increase1);
		// Copied to a final local so the anonymous listener can capture it.
		final TextView finalstat_badge = stat_badge;
		animation_e.setAnimationListener(new Animation.AnimationListener() 			{
		    @Override public void onAnimationStart(Animation animation_e) 							{	}
		    @Override public void onAnimationEnd(Animation animation_e) 								{	
				// The second animation is loaded when the first ends, not in advance.
				Animation animation_s = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.stat_increase3);
				animation_s.setAnimationListener(new Animation.AnimationListener() 		{
					@Override public void onAnimationStart(Animation animation) 						{		}
					@Override public void onAnimationEnd(Animation animation) 							{		}
					@Override public void onAnimationRepeat(Animation animation) 							{	}
					});
				finalstat_badge.startAnimation(animation_s);
		    	}
		    @Override	public void onAnimationRepeat(Animation animation) {   }
			});
		
		// Starting the first animation is what sets off the chain.
		stat_badge.startAnimation(animation_e); 
		
		}
///////////////////////////////////////////////////////////////////////////////////////////////////	
	public final void connection_snack(String message)			{
		// Converts message HTML into a span, trims it, tags it English, swaps in any image tags
		// and shows it on the strip.
		Spanned notification;
		// FROM_HTML_MODE_LEGACY on API 24 and above matches the one-argument form used on older
		// releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 	{
			notification = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
			} 
		else							 				{
			notification = Html.fromHtml(message); }
		// Worked example: "<p>Hi</p>" becomes "Hi" followed by newlines. end steps back to index
		// 1, and subSequence(0, 2) keeps "Hi". Text that is empty or all whitespace leaves end at
		// -1 and yields an empty span.
		int end = notification.length();
        while (--end >= 0 && Character.isWhitespace(notification.charAt(end))) {}
		notification = (Spanned) notification.subSequence(0, end+1);	// cuts any white space at end

		// SpannableString copies both the text and the existing spans, giving a mutable copy for
		// the spans added next.
		SpannableString content = new SpannableString(notification);
        // INCLUSIVE_INCLUSIVE over the whole text marks every character English for locale-aware
        // rendering.
        content.setSpan(new LocaleSpan(Locale.ENGLISH), 0, content.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Inline images are sized to the strip's own line height, which differs from the story
        // text's.
        add_image_spans(content, notification_text.getLineHeight());
        notification_text.setText(content);

		// Made visible only after the text is set, so the old text never flashes.
		notification_text.setVisibility(View.VISIBLE);
		}

///////////////////////////////////////////////////////////////////////////////////////////////////
	public final Spannable createHTMLText(String paragraph)		{
		// Follows the same steps as connection_snack but returns the span instead of showing it,
		// so lay_next can use it for both the story and the labels.
		Spanned story;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 	{
			story = Html.fromHtml(paragraph, Html.FROM_HTML_MODE_LEGACY);
			} 
		else							 				{
			story = Html.fromHtml(paragraph); }
		int end = story.length();
        while (--end >= 0 && Character.isWhitespace(story.charAt(end))) {}
		story = (Spanned) story.subSequence(0, end+1);	// cuts any white space at end

		SpannableString content = new SpannableString(story);
        content.setSpan(new LocaleSpan(Locale.ENGLISH), 0, content.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The story's line height also sizes images in button labels, since lay_next sends those
        // through this method too.
        add_image_spans(content, drakiar_text.getLineHeight());
		return content;
		}

///////////////////////////////////////////////////////////////////////////////////////////////////
	public final void default_lay(int paragraph) 								{
		// Paragraph maps to the string resource "P" + paragraph, so 231 gives "P231". If no such
		// resource exists getIdentifier returns 0 and getString throws
		// Resources.NotFoundException.
		int resID = getResources().getIdentifier("P"+paragraph,"string", mCallback.mContext().getPackageName());
		// Used for every paragraph whose text has no format arguments.
		drakiar_text.setText(createHTMLText(getResources().getString(resID)));

		}
///////////////////////////////////////////////////////////////////////////////////////////////////
	public final void dialog_tutorial_stats() 					{
		// Touches that no view consumes reach onTouchEvent and close the dialog; every touch is
		// reported as consumed.
		final Dialog dialog = new Dialog(mCallback.mContext(), R.style.AppTheme) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// While the host's moderator is active, the touch is swallowed and the dialog
				// stays open.
				if (mCallback.click_moderator()) return true;
				dismiss();
				return true;
					}
				};
		// Must come before setContentView, as in achievement_unlocked.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tutorial_stats);

		TextView text_1 = dialog.findViewById(R.id.stats_tutorial_text_life);
		TextView text_2 = dialog.findViewById(R.id.stats_tutorial_text_magic);
		TextView text_3 = dialog.findViewById(R.id.stats_tutorial_text_luck);
		TextView text_4 = dialog.findViewById(R.id.stats_tutorial_text_wealth);
		// Bodies use offset -2 and titles use -1 in bold.
		mCallback.text_format(text_1, -2);
		mCallback.text_format(text_2, -2);
		mCallback.text_format(text_3, -2);
		mCallback.text_format(text_4, -2);
		TextView text_title_1 = dialog.findViewById(R.id.stats_tutorial_text_life_title);
		TextView text_title_2 = dialog.findViewById(R.id.stats_tutorial_text_magic_title);
		TextView text_title_3 = dialog.findViewById(R.id.stats_tutorial_text_luck_title);
		TextView text_title_4 = dialog.findViewById(R.id.stats_tutorial_text_wealth_title);
		mCallback.text_format(text_title_1, -1, true);
		mCallback.text_format(text_title_2, -1, true);
		mCallback.text_format(text_title_3, -1, true);
		mCallback.text_format(text_title_4, -1, true);

		// Same overlay color as the other dialogs in this class.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));
		// Re-lays the unchanged paragraph as the dialog appears. The caller (case 3, button 5) did
		// not move the story, so paragraph 3 is redrawn and scrolled to the top.
		dialog.setOnShowListener(dialogInterface -> lay_next(true));
		dialog.setOnDismissListener(dialog_interface -> { } );
		dialog.show();
		}

///////////////////////////////////////////////////////////////////////////////////////////////////
	public final void dialog_tutorial_backpack() 						{
		// Same touch rule as the stats tutorial dialog.
		final Dialog dialog = new Dialog(mCallback.mContext(), R.style.AppTheme) {
				@Override
				public boolean onTouchEvent(MotionEvent event) {
					if (mCallback.click_moderator()) return true;
					dismiss();
					return true;
					}
				};
		// Window feature first, then content, as the platform requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tutorial_backpack);

		TextView info = dialog.findViewById(R.id.backpack_tutorial_text);
		// A single body text at offset -2.
		mCallback.text_format(info, -2);

		// Resolves the color through the host context, where the other dialogs use the fragment's
		// resources; the result is the same color resource.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(mCallback.mContext().getResources().getColor(R.color.creamy_overlay)));
		// Like the stats tutorial, redraws the current paragraph (2 when called from case 2) as
		// the dialog shows.
		dialog.setOnShowListener(dialogInterface -> lay_next(true));
		dialog.show();
		}

    /**
     * Shows the ghost dialog, clears the ghost flag and stacks the amulet fragment over this one,
     * all in one call.
     */
    public final void ghost(){
        // Full-screen dialog that closes on any touch
        // Dialog.onTouchEvent only receives touches no view in the window consumed, so this
        // closes the dialog on taps outside its views. The touch is consumed even when
        // click_moderator() blocks it.
        final Dialog ghostDialog = new DrakiarFragmentDialog(this, mCallback.mContext(), R.style.AppTheme);

        // The title feature is removed before content is set, as the platform requires.
        ghostDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ghostDialog.setContentView(R.layout.dialog_ghost);
        // The same overlay color as the other dialogs, set once the content is in place.
        ghostDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));

        // Every dismissal plays the click sound, so the touch, background and try-again handlers
        // below do not play it themselves.
        ghostDialog.setOnDismissListener(new DrakiarFragmentClickDismissListener(this));

        // Touch wiring waits for onShow, when the layout views exist and can be found.
        ghostDialog.setOnShowListener(dialogInterface -> {
            // Plays the ghost sound and brings in the ghost's text and icon.
            new DrakiarFragmentGhostShowListener(this, ghostDialog).onShow(dialogInterface);

            // The whole-screen background doubles as a tap target below.
            RelativeLayout background = ghostDialog.findViewById(R.id.ghost_dialog_bckgrnd);

            Animation ghost_animation = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.smooth_entry);
            // requireNonNull turns a layout without this id into an immediate NullPointerException
            // instead of a later one.
            Objects.requireNonNull(background).startAnimation(ghost_animation);

            // Taps on the background close the dialog unless the moderator blocks them.
            View.OnClickListener dismiss_listener = view -> {
                if(mCallback.click_moderator()) return;

                ghostDialog.dismiss();
            };

            Objects.requireNonNull(background).setOnClickListener(dismiss_listener);

            // A second tap target inside the dialog.
            TextView try_again = ghostDialog.findViewById(R.id.ghost_reverse);

            Objects.requireNonNull(try_again).setOnClickListener(view -> {
                if(mCallback.click_moderator()) return;
                else {
                    // cancel() ends in a dismissal as well, so it goes through the same dismiss
                    // listener as the other exits.
                    ghostDialog.cancel();
                }
            });
        });

        // show() does not block, so the lines below run while the dialog is still on screen.
        ghostDialog.show();

        // Cleared right after showing, so the ghost step is not offered again for the same death.
        mCallback.set("c1_ghost", false);

        // Open the amulet fragment
        AmuletFragment amuletFragment = new AmuletFragment();
        // The parent fragment manager owns this fragment, so the amulet fragment joins the same
        // container.
        FragmentManager manager = getParentFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // add keeps this fragment in place beneath the new one.
        transaction.add(R.id.container, amuletFragment, "AmuletFragment");
        // The back stack entry lets a back press remove the amulet fragment and return here.
        transaction.addToBackStack(null);
        // commit() schedules the transaction; it runs later on the main thread.
        transaction.commit();
    }

    /**
     * Draws the stored paragraph: the song, the story text (with format numbers or a checkpoint
     * where needed), up to six labels and the matching frames.
     */
    public final void lay_next(boolean fullscroll){
        // Defaults to 1, so a fresh game opens on the first paragraph.
        int pid = mCallback.get("c1_paragraph", 1);

        // Callers pass true after a move, and onResume passes false to keep the reader's place.
        if(fullscroll) rolador.fullScroll(NestedScrollView.FOCUS_UP);

        // Set current song
        mCallback.pick_song(song_matrix[pid]);

        int lay_next_id;

        // Paragraphs with format arguments get them here. The numbers shown are typed separately
        // from the amounts that button_landing or button_action apply, so changing one means
        // changing the other.
        switch (pid){
            case 6:
                // The robes in button_action case 6 each add 5 magic and cost 10 wealth.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P6, String.valueOf(5), String.valueOf(10))));
                break;
            case 10:
                // Arrival at 10 adds 20 luck in button_landing.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P10, String.valueOf(20))));
                break;
            case 40:
                // The prices in button_action case 40: monocular 20, pot, net and compass 25 each,
                // pocketwatch 20.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P40, String.valueOf(20), String.valueOf(25), String.valueOf(25), String.valueOf(25), String.valueOf(20))));

                // The labels start half transparent for items already bought, matching the alpha
                // that case 40 sets as items are bought or sold.
                if(mCallback.get("monocular", false)) b1.setAlpha(0.5f); else b1.setAlpha(1f);
                if(mCallback.get("pot",false)) b2.setAlpha(0.5f); else b2.setAlpha(1f);
                if(mCallback.get("net",false)) b3.setAlpha(0.5f); else b3.setAlpha(1f);
                if(mCallback.get("compass",false)) b4.setAlpha(0.5f); else b4.setAlpha(1f);
                if(mCallback.get("pocketwatch",false)) b5.setAlpha(0.5f); else b5.setAlpha(1f);
                break;
            case 17:
                // Arrival at 17 costs 20 life in button_landing.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P17, String.valueOf(20))));
                break;
            case 19:
                // Arrival at 19 costs 10 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P19, String.valueOf(10))));
                break;
            case 25:
                // Arrival at 25 costs 5 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P25, String.valueOf(5))));
                break;
            case 26:
                // Arrival at 26 adds 5 luck.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P26, String.valueOf(5))));
                break;
            case 46:
                // Arrival at 46 costs 15 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P46, String.valueOf(15))));
                break;
            case 47:
                // Arrival at 47 costs 20 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P47, String.valueOf(20))));
                break;
            case 49:
                // Arrival at 49 adds 10 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P49, String.valueOf(10))));
                break;
            case 55:
                // Arrival at 55 costs 20 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P55, String.valueOf(20))));
                break;
            case 86:
                // Arrival at 86 adds 10 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P86, String.valueOf(10))));
                break;
            case 87:
                // Arrival at 87 costs 25 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P87, String.valueOf(25))));
                break;
            case 88:
                // Arrival at 88 adds 15 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P88, String.valueOf(15))));
                break;
            case 94:
                // Arrival at 94 costs 15 luck.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P94, String.valueOf(15))));
                break;
            case 121:
                // Arrival at 121 adds 5 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P121, String.valueOf(5))));
                break;
            case 122:
                // 20 is the cloak price: case 122 checks it, and button_landing charges it on
                // arrival at 123.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P122, String.valueOf(20))));
                break;
            case 129:
                // Arrival at 129 costs 10 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P129, String.valueOf(10))));
                break;
            case 130:
                // Arrival at 130 costs 15 luck.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P130, String.valueOf(15))));
                break;
            case 146:
                // Arrival at 146 costs 10 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P146, String.valueOf(10))));
                break;
            case 147:
                // Arrival at 147 adds 15 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P147, String.valueOf(15))));
                break;
            case 149:
                // Arrival at 149 adds 5 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P149, String.valueOf(5))));
                break;
            case 150:
                // Arrival at 150 adds 5 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P150, String.valueOf(5))));
                break;
            case 158:
                // Arrival at 158 adds 5 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P158, String.valueOf(5))));
                break;
            case 159:
                // Arrival at 159 costs 15 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P159, String.valueOf(15))));
                break;
            case 160:
                // 15 is the meal price that case 160 checks and charges.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P160, String.valueOf(15))));
                break;
            case 167:
                // Arrival at 167 adds 10 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P167, String.valueOf(10))));
                break;
            case 174:
                // Arrival at 174 costs 20 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P174, String.valueOf(20))));
                break;
            case 178:
                // Arrival at 178 adds 10 luck.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P178, String.valueOf(10))));
                break;
            case 181:
                // Arrival at 181 costs 10 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P181, String.valueOf(10))));
                break;
            case 182:
                // 15 is the meal price that case 182 checks and charges.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P182, String.valueOf(15))));
                break;
            case 186:
                // Arrival at 186 costs 5 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P186, String.valueOf(5))));
                break;
            case 202:
                // Arrival at 202 costs 25 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P202, String.valueOf(25))));
                break;
            case 243:
                // The checkpoint message and copy happen only while "c1d" reads false.
                if(!mCallback.get("c1d", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1d", "C1");
                }

                // Arrival at 243 costs 20 luck.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P243, String.valueOf(20))));
                break;
            case 245:
                // Arrival at 245 costs 15 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P245, String.valueOf(15))));
                break;
            case 249:
                // 15 is the poultice price in case 249.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P249, String.valueOf(15))));
                break;
            case 252:
                // 15 is the guide price in case 252.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P252, String.valueOf(15))));
                break;
            case 260:
                // Arrival at 260 adds 5 luck.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P260, String.valueOf(5))));
                break;
            case 261:
                // Arrival at 261 adds 5 luck.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P261, String.valueOf(5))));
                break;
            case 268:
                // Arrival at 268 costs 20 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P268, String.valueOf(20))));
                break;
            case 271:
                // Arrival at 271 costs 15 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P271, String.valueOf(15))));
                break;
            case 273:
                // Arrival at 273 adds 10 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P273, String.valueOf(10))));
                break;
            case 277:
                // Arrival at 277 costs 25 life.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P277, String.valueOf(25))));
                break;
            case 278:
                // Arrival at 278 adds 15 wealth.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P278, String.valueOf(15))));
                break;
            case 311:
                // 15 is the bribe in case 311.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P311, String.valueOf(15))));
                break;
            case 319:
                // Arrival at 319 costs 15 magic.
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P319, String.valueOf(15))));
                break;
            //
            //      Starting Checkpoints
            case 21:
                // Each checkpoint paragraph checks its own marker, so the message and copy run
                // while that marker reads false. This class never writes the markers itself.
                if(!mCallback.get("c1a", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1a", "C1");
                }
                default_lay(pid);
                break;
            case 95:
                if(!mCallback.get("c1b", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1b", "C1");
                    // Reaching this checkpoint for the first time also stores rate_available.
                    mCallback.set("rate_available", true);
                }
                default_lay(pid);
                break;
            case 143:
                if(!mCallback.get("c1c", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1c", "C1");
                }
                default_lay(pid);
                break;
            case 223:
                if(!mCallback.get("c1g", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1g", "C1");
                }
                default_lay(pid);
                break;
            case 315:
                if(!mCallback.get("c1f", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1f", "C1");
                }
                default_lay(pid);
                break;
            case 321:
                if(!mCallback.get("c1e", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1e", "C1");
                }
                default_lay(pid);
                break;
            //      Ending Checkpoints
            //
            default:        //  Default text, only a paragraph increase
                // Every id without a special case looks up its text by name through default_lay.
                default_lay(pid);
                break;
        }

        // Number of answer buttons shown for this paragraph
        int buttons = button_visibility_matrix[pid];

        // The labels come from resources named by letter and id. For 40 with 6 buttons these are
        // B40, C40, D40, E40, F40 and G40. A missing name makes getIdentifier return 0, and
        // getString then throws.
        if(buttons > 0){
            lay_next_id = getResources().getIdentifier("B" + pid, "string", mCallback.mContext().getPackageName());
            b1.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b1.setText("");


        // Labels past the count are emptied. With 2 buttons, b3 to b6 are cleared, so no stale
        // text is left from the previous paragraph.
        if(buttons > 1){
            lay_next_id = getResources().getIdentifier("C" + pid, "string", mCallback.mContext().getPackageName());
            b2.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b2.setText("");

        if(buttons > 2){
            lay_next_id = getResources().getIdentifier("D" + pid, "string", mCallback.mContext().getPackageName());
            b3.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b3.setText("");

        if(buttons > 3){
            lay_next_id = getResources().getIdentifier("E" + pid, "string", mCallback.mContext().getPackageName());
            b4.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b4.setText("");

        if(buttons > 4){
            lay_next_id = getResources().getIdentifier("F" + pid, "string", mCallback.mContext().getPackageName());
            b5.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b5.setText("");

        if(buttons > 5){
            lay_next_id = getResources().getIdentifier("G" + pid, "string", mCallback.mContext().getPackageName());
            b6.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b6.setText("");

        // Slide the visible buttons in from the right
        Animation slide = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.slide_in_right);

        // Stops any slide still running from the previous paragraph, so the new one restarts from
        // its first frame.
        b1_frame.clearAnimation();
        b2_frame.clearAnimation();
        b3_frame.clearAnimation();
        b4_frame.clearAnimation();
        b5_frame.clearAnimation();
        b6_frame.clearAnimation();

        // A count outside 0..6 matches no case, so the frames keep whatever visibility they had.
        switch (buttons){
            case 0:
                b1_frame.setVisibility(View.GONE);
                b2_frame.setVisibility(View.GONE);
                b3_frame.setVisibility(View.GONE);
                b4_frame.setVisibility(View.GONE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);
                break;
            case 1:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.GONE);
                b3_frame.setVisibility(View.GONE);
                b4_frame.setVisibility(View.GONE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);

                // One Animation object is shared by every frame started in a case, so they slide
                // in together.
                b1_frame.startAnimation(slide);
                break;
            case 2:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.GONE);
                b4_frame.setVisibility(View.GONE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                break;
            case 3:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.GONE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                b3_frame.startAnimation(slide);
                break;
            case 4:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.VISIBLE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                b3_frame.startAnimation(slide);
                b4_frame.startAnimation(slide);
                break;
            case 5:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.VISIBLE);
                b5_frame.setVisibility(View.VISIBLE);
                b6_frame.setVisibility(View.GONE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                b3_frame.startAnimation(slide);
                b4_frame.startAnimation(slide);
                b5_frame.startAnimation(slide);
                break;
            case 6:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.VISIBLE);
                b5_frame.setVisibility(View.VISIBLE);
                b6_frame.setVisibility(View.VISIBLE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                b3_frame.startAnimation(slide);
                b4_frame.startAnimation(slide);
                b5_frame.startAnimation(slide);
                b6_frame.startAnimation(slide);
                break;
        }
    }

    // Moves the story on according to the current paragraph and the pressed button.
    public final void button_action(int button_view){
        // The strip is cleared before any check, so even a tap the moderator blocks removes the
        // last message.
        notification_text.setVisibility(View.GONE);
        notification_text.setText("");
        // Ids or button numbers that match nothing only clear the strip. Defaults to 1 like
        // lay_next.
        switch (mCallback.get("c1_paragraph",1)){
            case 1:
                if (button_view==1){
                    // click_moderator() is checked before any sound or write, so a blocked tap
                    // leaves the paragraph and stats untouched.
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",3);
                    // The new id must be stored before this call, because button_landing reads it
                    // to choose the arrival effects.
                    button_landing();
                }
                break;
            // Buttons 1 and 2 both lead to 9 and differ only in the map item; button 3 opens a
            // tutorial.
            case 2:
                if (button_view==1){//acquire map
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",9);
                    // The map is needed later in case 41 for its first choice.
                    mCallback.set("map",true);
                    // The message is posted before button_landing, so a message posted on arrival
                    // (such as the one at 12 or 153) replaces it.
                    connection_snack("You have acquired a map of the Drakiar forest.");
                    button_landing();
                }
                else if (button_view==2){//don't acquire map
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",9);
                    button_landing();
                }
                else if (button_view==3){
                    regular_sound(true);
                    dialog_tutorial_backpack();
                }
                break;
            // The first four buttons raise one stat each and move to 2. The originals are fixed
            // numbers, so the results are always life 40, magic 50, luck 60 or wealth 100,
            // whatever was stored before.
            case 3:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",2);
                    // 30 + 10 is stored as life 40.
                    change_stat("c1_life",30,10);
                    // The string receives "10", which matches the change above.
                    connection_snack(getString(R.string.notification_boosted_life,String.valueOf(10)));
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",2);
                    change_stat("c1_magic",40,10);
                    connection_snack(getString(R.string.notification_boosted_magic,String.valueOf(10)));
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",2);
                    change_stat("c1_luck",50,10);
                    connection_snack(getString(R.string.notification_boosted_luck,String.valueOf(10)));
                    button_landing();
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",2);
                    // 80 + 20 gives wealth 100. The paragraph was already set to 2, and the change
                    // is positive, so gold_spent is untouched.
                    change_stat("c1_wealth",80,20);
                    connection_snack(getString(R.string.notification_boosted_wealth,String.valueOf(20)));
                    button_landing();
                }
                else if (button_view==5){
                    // The stats tutorial keeps the paragraph at 3 and skips the moderator check;
                    // its show listener redraws 3.
                    regular_sound(true);
                    dialog_tutorial_stats();
                }
                break;
            // Two routes: 11 directly or 6 for the robe shop.
            case 5:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",11);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",6);
                    button_landing();
                }
                break;
            // Every button leads to 8. Buttons 2 to 6 each add one robe, take 10 wealth and add 5
            // magic, the numbers P6 shows.
            case 6:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_blue",true);
                    // The paragraph is already 8, so this -10 counts toward gold_spent as an
                    // ordinary spend.
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a blue robe.");
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_red",true);
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a red robe.");
                    button_landing();
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_black",true);
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a black robe.");
                    button_landing();
                }
                else if (button_view==5){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_yellow",true);
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a yellow robe.");
                    button_landing();
                }
                else if (button_view==6){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_grey",true);
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a grey robe.");
                    button_landing();
                }
                break;
            // Single route onward to 11.
            case 8:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",11);
                    button_landing();
                }
                break;
            // Three routes: 25, 5 or 24.
            case 9:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",25);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",5);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",24);
                    button_landing();
                }
                break;
            // Single route to 20.
            case 10:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",20);
                    button_landing();
                }
                break;
            // Two routes: 12, where the cutpurse strikes, or 13.
            case 11:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",12);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",13);
                    button_landing();
                }
                break;
            // Leads to 21, the first checkpoint.
            case 12:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",21);
                    button_landing();
                }
                break;
            case 13:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",14);
                    button_landing();
                }
                break;
            // Two routes: 15 for the luck test or 23.
            case 14:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",15);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",23);
                    button_landing();
                }
                break;
            // A luck test decides between 16 and 22.
            case 15:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // luck_check also plays the check animation before the branch.
                    if (luck_check()){//lucky
                        mCallback.set("c1_paragraph",16);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{//unlucky
                        mCallback.set("c1_paragraph",22);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            // Button 1 tests magic; button 2 goes to 19.
            case 16:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // 45 or more leads to 17 (-20 life), and less leads to 18, a death.
                    if (mCallback.get("c1_magic",40)>=45){
                        mCallback.set("c1_paragraph",17);
                    }
                    else{
                        mCallback.set("c1_paragraph",18);
                    }
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",19);
                    button_landing();
                }
                break;
            case 17:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",20);
                    button_landing();
                }
                break;
            // Button 2 also grants the key that case 53 asks for.
            case 19:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",10);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",20);
                    mCallback.set("key",true);
                    button_landing();
                }
                break;
            case 20:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",21);
                    button_landing();
                }
                break;
            // Leaves the checkpoint paragraph for 39.
            case 21:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",39);
                    button_landing();
                }
                break;
            case 22:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",20);
                    button_landing();
                }
                break;
            case 23:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",21);
                    button_landing();
                }
                break;
            case 24:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",26);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",5);
                    button_landing();
                }
                break;
            case 25:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",24);
                    button_landing();
                }
                break;
            case 26:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",5);
                    button_landing();
                }
                break;
            // Button 1 enters the shop at 40; button 2 skips it and goes to 41.
            case 39:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",40);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",41);
                    button_landing();
                }
                break;
            // Buttons 1 to 5 toggle one item each without leaving 40 or calling button_landing;
            // only button 6 moves on. The toggles do not consult the moderator.
            case 40:
                if (button_view==1){
                    // An item not yet held is bought if affordable, and one already held is sold
                    // back at the same price.
                    if (!mCallback.get("monocular", false)){
                        // Wealth must cover the full price. With 19 coins the monocular is refused
                        // and nothing changes.
                        if (mCallback.get("c1_wealth",80)>=20){
                            regular_sound(true);
                            mCallback.set("monocular",true);
                            // Paragraph is still 40, so change_stat adds 20 to gold_spent; a later
                            // sale removes it again.
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-20);
                            // Half alpha marks a bought item, the same look lay_next restores on
                            // return.
                            b1.setAlpha(0.5f);
                        }
                        else{
                            // A refusal plays the denied sound and a snack, and leaves the
                            // paragraph unchanged.
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("monocular",false);
                        // A positive change on paragraph 40 counts as a refund, so gold_spent
                        // drops by 20.
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),20);
                        b1.setAlpha(1);
                    }
                }
                else if (button_view==2){
                    if (!mCallback.get("pot", false)){
                        if (mCallback.get("c1_wealth",80)>=25){
                            regular_sound(true);
                            mCallback.set("pot",true);
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-25);
                            b2.setAlpha(0.5f);
                        }
                        else{
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("pot",false);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),25);
                        b2.setAlpha(1);
                    }
                }
                else if (button_view==3){
                    if (!mCallback.get("net", false)){
                        if (mCallback.get("c1_wealth",80)>=25){
                            regular_sound(true);
                            mCallback.set("net",true);
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-25);
                            b3.setAlpha(0.5f);
                        }
                        else{
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("net",false);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),25);
                        b3.setAlpha(1);
                    }
                }
                else if (button_view==4){
                    if (!mCallback.get("compass", false)){
                        if (mCallback.get("c1_wealth",80)>=25){
                            regular_sound(true);
                            mCallback.set("compass",true);
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-25);
                            b4.setAlpha(0.5f);
                        }
                        else{
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("compass",false);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),25);
                        b4.setAlpha(1);
                    }
                }
                else if (button_view==5){
                    if (!mCallback.get("pocketwatch", false)){
                        if (mCallback.get("c1_wealth",80)>=20){
                            regular_sound(true);
                            mCallback.set("pocketwatch",true);
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-20);
                            b5.setAlpha(0.5f);
                        }
                        else{
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("pocketwatch",false);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),20);
                        b5.setAlpha(1);
                    }
                }
                else if (button_view==6){
                    // The labels b1 to b5 are reused for later paragraphs, so their alpha is reset
                    // to full before leaving.
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",41);
                    b1.setAlpha(1);
                    b2.setAlpha(1);
                    b3.setAlpha(1);
                    b4.setAlpha(1);
                    b5.setAlpha(1);
                    button_landing();
                }
                break;
            // Buttons 1 and 3 need items; the item check comes before the moderator check.
            case 41:
                if (button_view==1){
                    if (mCallback.get("map",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        // A lucky roll keeps the map and goes to 42; an unlucky one loses the map
                        // and goes to 59.
                        if (luck_check()){
                            mCallback.set("c1_paragraph",42);
                            connection_snack(getString(R.string.message_lucky));
                        }
                        else{
                            mCallback.set("c1_paragraph",59);
                            mCallback.set("map",false);
                            connection_snack(getString(R.string.message_unlucky));
                        }
                        button_landing();
                    }
                    else{
                        // Without a map the tap is refused with no move.
                        regular_sound(false);
                        story_snack("You don't have a map with you.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",43);
                    button_landing();
                }
                else if (button_view==3){
                    // The compass route skips straight to 48.
                    if (mCallback.get("compass",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",48);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have a compass with you.");
                    }
                }
                break;
            // Two routes: 51 or 48.
            case 42:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",51);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",48);
                    button_landing();
                }
                break;
            // Two routes: 44 for a luck test or 47 (-20 life).
            case 43:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",44);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",47);
                    button_landing();
                }
                break;
            // Lucky goes to 45, and unlucky to 46, where magic drops by 15 with the donkey
            // achievement.
            case 44:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){//lucky
                        mCallback.set("c1_paragraph",45);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{//unlucky
                        mCallback.set("c1_paragraph",46);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 45:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",48);
                    button_landing();
                }
                break;
            case 46:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",48);
                    button_landing();
                }
                break;
            case 47:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",48);
                    button_landing();
                }
                break;
            // Two routes: 49 (+10 magic) or 50.
            case 48:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",49);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",50);
                    button_landing();
                }
                break;
            case 49:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",50);
                    button_landing();
                }
                break;
            case 50:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",53);
                    button_landing();
                }
                break;
            // Button 2 needs the monocular from the shop at 40.
            case 51:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",53);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.get("monocular",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",52);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have any kind of farseeing device with you!");
                    }
                }
                break;
            case 52:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",56);
                    button_landing();
                }
                break;
            // Button 1 needs the key from 19; button 2 leads to 55 (-20 life).
            case 53:
                if (button_view==1){
                    if (mCallback.get("key",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",54);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have any key that fits the lock.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",55);
                    button_landing();
                }
                break;
            case 54:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",56);
                    button_landing();
                }
                break;
            case 55:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",56);
                    button_landing();
                }
                break;
            // Two routes: 57 or 58, which earns the ninja achievement.
            case 56:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",57);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",58);
                    button_landing();
                }
                break;
            // The first tap that follows the noise stores the return id 81 and goes to 96. Once
            // "noise" is set, the same button goes straight to 97.
            case 57:
                if (button_view==1){
                    if (!mCallback.get("noise",false)){
                        if (mCallback.click_moderator()) return;
                        // Set before the move, so case 96 can send the player back to 81.
                        mCallback.set("noise",true);
                        mCallback.set("following",81);
                        regular_sound(true);
                        mCallback.set("c1_paragraph",96);
                        button_landing();
                    }
                    else{
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",97);
                        button_landing();
                    }
                }
                break;
            // Single route to the room menu at 81.
            case 58:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",81);
                    button_landing();
                }
                break;
            // Reached after losing the map at 41; the compass can still lead to 48.
            case 59:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",43);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.get("compass",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",48);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have a compass with you.");
                    }
                }
                break;
            // Room menu. Each room is refused once its visited_ flag is set by button_landing on
            // arrival at 84, 99, 82 or 92.
            case 81:
                if (button_view==1){//bedroom
                    if (!mCallback.get("visited_bed",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",84);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the bedroom.");
                    }
                }
                else if (button_view==2){//living room
                    // 99 is a death that also marks the living room visited.
                    if (!mCallback.get("visited_living",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",99);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the living room.");
                    }
                }
                else if (button_view==3){//attic
                    if (!mCallback.get("visited_attic",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",82);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the attic.");
                    }
                }
                else if (button_view==4){//basement
                    if (!mCallback.get("visited_basement",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",92);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the basement.");
                    }
                }
                break;
            // Same noise logic as case 57, but the return id is 83.
            case 82:
                if (button_view==1){//follow noise
                    if (!mCallback.get("noise",false)){
                        if (mCallback.click_moderator()) return;
                        mCallback.set("noise",true);
                        mCallback.set("following",83);
                        regular_sound(true);
                        mCallback.set("c1_paragraph",96);
                        button_landing();
                    }
                    else{
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",97);
                        button_landing();
                    }
                }
                break;
            // Same four room choices as case 81.
            case 83:
                if (button_view==1){//bedroom
                    if (!mCallback.get("visited_bed",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",84);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the bedroom.");
                    }
                }
                else if (button_view==2){//living room
                    if (!mCallback.get("visited_living",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",99);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the living room.");
                    }
                }
                else if (button_view==3){//attic
                    if (!mCallback.get("visited_attic",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",82);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the attic.");
                    }
                }
                else if (button_view==4){//basement
                    if (!mCallback.get("visited_basement",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",92);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the basement.");
                    }
                }
                break;
            // Bedroom: table 85 and closet 91 are each refused once visited; button 3 returns to
            // the room menu at 83.
            case 84:
                if (button_view==1){//table
                    if (!mCallback.get("visited_table",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",85);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already checked the table.");
                    }
                }
                else if (button_view==2){
                    if (!mCallback.get("visited_closet",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",91);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already checked the closet.");
                    }
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",83);
                    button_landing();
                }
                break;
            // Table: scroll 86, orange potion 87 and green potion 88 can each be taken once;
            // button 4 leaves through 90.
            case 85:
                if (button_view==1){//scroll
                    if (!mCallback.get("visited_scroll",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",86);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already read the scroll.");
                    }
                }
                else if (button_view==2){//orange potion
                    if (!mCallback.get("visited_orange",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",87);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already drank enough of the orange potion.");
                    }
                }
                else if (button_view==3){//green potion
                    if (!mCallback.get("visited_green",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",88);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already drank enough of the green potion.");
                    }
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",90);
                    button_landing();
                }
                break;
            // Lucky goes to 101, where the dagger is offered, and unlucky to 89.
            case 86:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",101);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",89);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            // 87 and 88 both return to the table menu at 89.
            case 87:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",89);
                    button_landing();
                }
                break;
            case 88:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",89);
                    button_landing();
                }
                break;
            // Same four choices as case 85, shown after a potion or the scroll.
            case 89:
                if (button_view==1){//scroll
                    if (!mCallback.get("visited_scroll",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",86);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already read the scroll.");
                    }
                }
                else if (button_view==2){//orange potion
                    if (!mCallback.get("visited_orange",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",87);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already drank enough of the orange potion.");
                    }
                }
                else if (button_view==3){//green potion
                    if (!mCallback.get("visited_green",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",88);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already drank enough of the green potion.");
                    }
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",90);
                    button_landing();
                }
                break;
            // Same three choices as case 84.
            case 90:
                if (button_view==1){//table
                    if (!mCallback.get("visited_table",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",85);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already checked the table.");
                    }
                }
                else if (button_view==2){//closet
                    if (!mCallback.get("visited_closet",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",91);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already checked the closet.");
                    }
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",83);
                    button_landing();
                }
                break;
            // Same noise logic as case 57, with return id 90.
            case 91:
                if (button_view==1){//follow noise
                    if (!mCallback.get("noise",false)){
                        if (mCallback.click_moderator()) return;
                        mCallback.set("noise",true);
                        mCallback.set("following",90);
                        regular_sound(true);
                        mCallback.set("c1_paragraph",96);
                        button_landing();
                    }
                    else{
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",97);
                        button_landing();
                    }
                }
                break;
            // Basement luck test: 93 on success, 94 (-15 luck) on failure; both continue to 95.
            case 92:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",93);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",94);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 93:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",95);
                    button_landing();
                }
                break;
            case 94:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",95);
                    button_landing();
                }
                break;
            // Leaves the basement toward 97.
            case 95:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",97);
                    button_landing();
                }
                break;
            // In this class, 96 is set only by cases 57, 82 and 91, and each stores "following"
            // first.
            case 96:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // Example: coming from the attic (82), "following" is 83, so this jumps back
                    // to the room menu at 83.
                    mCallback.set("c1_paragraph",mCallback.get("following",1));
                    button_landing();
                }
                break;
            // 95 sets visited_ropes on arrival, so taking the basement first changes this exit
            // from 98 to 121.
            case 97:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("visited_ropes",false)){
                        mCallback.set("c1_paragraph",121);
                    }
                    else {
                        mCallback.set("c1_paragraph",98);
                    }
                    button_landing();
                }
                break;
            // 98 leads on to 100, a death.
            case 98:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",100);
                    button_landing();
                }
                break;
            // Both buttons return to 89; button 1 also grants the dagger later needed at 142, 217
            // and 241.
            case 101:
                if (button_view==1){// acquire dagger
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",89);
                    mCallback.set("dagger",true);
                    connection_snack("You have acquired a rusty runeblade dagger.");
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",89);
                    button_landing();
                }
                break;
            // A luck test with no message: 125 on success, 122 on failure.
            case 121:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",125);
                    }
                    else{
                        mCallback.set("c1_paragraph",122);
                    }
                    button_landing();
                }
                break;
            // Button 1 needs 20 coins to reach 123; button 2 goes to 124.
            case 122:
                if (button_view==1){
                    // Only the balance is checked here; the 20 coins and the cloak are handled by
                    // button_landing on arrival at 123.
                    if (mCallback.get("c1_wealth",80)>=20){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",123);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You can't afford the invisibility cloak.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",124);
                    button_landing();
                }
                break;
            case 123:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",125);
                    button_landing();
                }
                break;
            // Lucky goes to 128 and unlucky to 129 (-10 life).
            case 124:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",128);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",129);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            // 125, 126 and 127 link to one another. 126 can leave to 241, and 127 can leave to
            // 141.
            case 125:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",126);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",127);
                    button_landing();
                }
                break;
            case 126:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",127);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",241);
                    button_landing();
                }
                break;
            case 127:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",126);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",141);
                    button_landing();
                }
                break;
            // 128 and 129 offer the same two routes: 130 (-15 luck) or back to 125.
            case 128:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",130);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",125);
                    button_landing();
                }
                break;
            case 129:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",130);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",125);
                    button_landing();
                }
                break;
            case 130:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",125);
                    button_landing();
                }
                break;
            // Two routes: 143, the checkpoint, or 142.
            case 141:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",143);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",142);
                    button_landing();
                }
                break;
            // Holding the dagger leads to 240, where it becomes enchanted; otherwise to 243.
            case 142:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("dagger",false)){
                        mCallback.set("c1_paragraph",240);
                    }
                    else{
                        mCallback.set("c1_paragraph",243);
                    }
                    button_landing();
                }
                break;
            // Button 1 takes the cheese and goes to 144; button 2 goes to 145.
            case 143:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",144);
                    mCallback.set("cheese",true);
                    connection_snack("You have acquired some cheese. It stinks!");
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",145);
                    button_landing();
                }
                break;
            // Two routes: 147 (+15 life, cheese eaten) or 146 (-10 life).
            case 144:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",147);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",146);
                    button_landing();
                }
                break;
            case 145:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",148);
                    button_landing();
                }
                break;
            // Buttons 2 and 3 both reach 148; button 3 also throws the cheese away.
            case 146:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",147);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",148);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",148);
                    connection_snack("You threw away the cheese.");
                    mCallback.set("cheese",false);
                    button_landing();
                }
                break;
            case 147:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",148);
                    button_landing();
                }
                break;
            // Two routes: 149 (+5 magic) or 150 (+5 life), both leading to 151.
            case 148:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",149);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",150);
                    button_landing();
                }
                break;
            case 149:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",151);
                    button_landing();
                }
                break;
            case 150:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",151);
                    button_landing();
                }
                break;
            // Two routes: 152 or 160, the inn.
            case 151:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",152);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",160);
                    button_landing();
                }
                break;
            // Button 2 needs the net bought at 40.
            case 152:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",153);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.get("net",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",154);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have a fishing net.");
                    }
                }
                break;
            // 153 removes the biscuits on arrival and leads to 159.
            case 153:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",159);
                    button_landing();
                }
                break;
            // Two routes: 156 or 158.
            case 154:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",156);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",158);
                    button_landing();
                }
                break;
            case 156:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",157);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",158);
                    button_landing();
                }
                break;
            // Returns to 153, which leads on to 159.
            case 157:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",153);
                    button_landing();
                }
                break;
            // 158 and 159 both lead to 168.
            case 158:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",168);
                    button_landing();
                }
                break;
            case 159:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",168);
                    button_landing();
                }
                break;
            // Button 1 buys a meal for 15 coins; button 2 goes to 180, and button 3 back to 152.
            case 160:
                if (button_view==1){
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        // The charge is made while the paragraph is still 160, and it is negative,
                        // so gold_spent rises by 15.
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80), -15);
                        mCallback.set("c1_paragraph",167);
                        connection_snack("You paid for a meal at the inn.");
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have enough money to have eat at the inn!");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",180);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",152);
                    button_landing();
                }
                break;
            case 167:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",168);
                    button_landing();
                }
                break;
            // Buttons 2, 3 and 4 lead to deaths (170, 175, 176); button 5 needs the cheese.
            case 168:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",169);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",170);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",175);
                    button_landing();
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",176);
                    button_landing();
                }
                else if (button_view==5){
                    if (mCallback.get("cheese",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",177);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have any cheese.");
                    }
                }
                break;
            // Button 1 leads to 173, a death; button 2 to 174.
            case 169:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",173);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",174);
                    button_landing();
                }
                break;
            // 174, 178 and 179 all lead to 281.
            case 174:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            // Two routes after the cheese is spent: 178 (+10 luck) or 179.
            case 177:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",178);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",179);
                    button_landing();
                }
                break;
            case 178:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            case 179:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            case 180:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",181);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",183);
                    button_landing();
                }
                break;
            // Three routes: 183, 184 or 182.
            case 181:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",183);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",184);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",182);
                    button_landing();
                }
                break;
            // Same meal purchase as case 160; the paid meal leads to 167.
            case 182:
                if (button_view==1){
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80), -15);
                        mCallback.set("c1_paragraph",167);
                        connection_snack("You paid for a meal at the inn.");
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have enough money to pay for a meal at the inn!");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",152);
                    button_landing();
                }
                break;
            case 183:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",184);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",182);
                    button_landing();
                }
                break;
            case 184:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",185);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",182);
                    button_landing();
                }
                break;
            // Lucky goes to 187 and unlucky to 186 (-5 magic).
            case 185:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",187);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",186);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            // Returns to the inn at 182.
            case 186:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",182);
                    button_landing();
                }
                break;
            case 187:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",188);
                    button_landing();
                }
                break;
            // Leads to 167 (+10 life) without paying.
            case 188:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",167);
                    button_landing();
                }
                break;
            // Two routes: 192 or 195.
            case 191:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",192);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",195);
                    button_landing();
                }
                break;
            // Both buttons test magic at 85 or more; button 1 also gives the pickaxe.
            case 192:
                if (button_view==1){// axe
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("c1_magic",40)>=85){
                        mCallback.set("c1_paragraph",193);
                        connection_snack("Your sensitivity to magic is increased due to your high Magic level.");
                    }
                    else{
                        mCallback.set("c1_paragraph",195);
                    }
                    // The pickaxe is granted whichever paragraph was chosen.
                    mCallback.set("pickaxe",true);
                    // This message replaces the magic message above, because both write to the
                    // same strip.
                    connection_snack("You have acquired a sturdy iron pickaxe.");
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("c1_magic",40)>=85){
                        mCallback.set("c1_paragraph",193);
                        connection_snack("Your sensitivity to magic is increased due to your high Magic level.");
                    }
                    else{
                        mCallback.set("c1_paragraph",195);
                    }
                    button_landing();
                }
                break;
            // Button 1 leads to 194, where wealth rises by 3524 with the hoarder achievement.
            case 193:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",194);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",195);
                    button_landing();
                }
                break;
            case 194:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",195);
                    button_landing();
                }
                break;
            case 195:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",201);
                    button_landing();
                }
                break;
            // Button 1 needs magic of 65 or more; button 2 goes to 202 (-25 life).
            case 201:
                if (button_view==1){
                    if (mCallback.get("c1_magic",40)>=65){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",203);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("Your magic level is not high enough for this spell.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",202);
                    button_landing();
                }
                break;
            case 202:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",204);
                    button_landing();
                }
                break;
            case 203:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",204);
                    button_landing();
                }
                break;
            // Buttons 1 and 4 lead to 206, and button 2 to 205; all three are deaths. Only button
            // 3 continues, to 207.
            case 204:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",206);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",205);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",207);
                    button_landing();
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",206);
                    button_landing();
                }
                break;
            case 207:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",211);
                    button_landing();
                }
                break;
            // Two routes: 212 or 217.
            case 211:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",212);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",217);
                    button_landing();
                }
                break;
            // Button 1 leads to 213, the dark death; button 2 to 214.
            case 212:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",213);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",214);
                    button_landing();
                }
                break;
            // Magic of 75 or more leads to 216; otherwise to 215, which returns to the death at
            // 213.
            case 214:
                if (button_view==1){// magic?
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("c1_magic",40)>=75){
                        mCallback.set("c1_paragraph",216);
                        connection_snack("You resisted the power of the safebox.");
                    }
                    else{
                        mCallback.set("c1_paragraph",215);
                        connection_snack("You succumbed to the power of the safebox!");
                    }
                    button_landing();
                }
                break;
            case 215:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",213);
                    button_landing();
                }
                break;
            case 216:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",217);
                    button_landing();
                }
                break;
            // Button 1 needs the corrosive vial, button 3 the dagger, and button 4 the pickaxe.
            // Buttons 2 and 5 have no requirement.
            case 217:
                if (button_view==1){
                    // The vial comes from 251. Arrival at 218 uses it up.
                    if (mCallback.get("corrosive",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",218);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have any potion corrosive enough with you.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",219);
                    button_landing();
                }
                else if (button_view==3){
                    // The enchanted dagger is checked before the plain one. It leads to 223, where
                    // guardian is granted.
                    if (mCallback.get("enchanted",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        connection_snack("Your runeblade dagger is magically enchanted with Skidfal Swamp\'s magic!");
                        mCallback.set("c1_paragraph",223);
                        button_landing();
                    }
                    else{
                        // A plain dagger leads to 224, which returns to 222.
                        if (mCallback.get("dagger",false)){
                            if (mCallback.click_moderator()) return;
                            regular_sound(true);
                            connection_snack("Your runeblade dagger is not magically enchanted\u2026");
                            mCallback.set("c1_paragraph",224);
                            button_landing();
                        }
                        else{
                            regular_sound(false);
                            story_snack("You don't have a runeblade dagger.");
                        }
                    }
                }
                else if (button_view==4){
                    if (mCallback.get("pickaxe",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",220);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have an iron pickaxe in your backpack.");
                    }
                }
                else if (button_view==5){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",221);
                    button_landing();
                }
                break;
            // 218, 219, 220, 221 and 224 all lead to 222, a death.
            case 218:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            case 219:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            case 220:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            case 221:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            case 224:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            // After the dagger is enchanted, the story continues at 243.
            case 240:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",243);
                    button_landing();
                }
                break;
            // Button 1 uses the same dagger test as case 142; button 2 goes to 242, which returns
            // to 143.
            case 241:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("dagger",false)){
                        mCallback.set("c1_paragraph",240);
                    }
                    else{
                        mCallback.set("c1_paragraph",243);
                    }
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",242);
                    button_landing();
                }
                break;
            case 242:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",143);
                    button_landing();
                }
                break;
            // Lucky goes to 244 and unlucky to 245 (-15 life); both continue to 246.
            case 243:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",244);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",245);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 244:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",246);
                    button_landing();
                }
                break;
            case 245:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",246);
                    button_landing();
                }
                break;
            case 246:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",247);
                    button_landing();
                }
                break;
            // Two routes: 248 or 249, the poultice offer.
            case 247:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",248);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",249);
                    button_landing();
                }
                break;
            // Both exits lead to deaths: the compass route goes to 254 and button 2 to 255.
            case 248:
                if (button_view==1){
                    if (mCallback.get("compass",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",254);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't own a compass.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",255);
                    button_landing();
                }
                break;
            // Buying takes 15 coins and sets the poultice that case 275 asks for.
            case 249:
                if (button_view==1){ // yes
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",250);
                        // The paragraph is 250 here, and the change is negative, so gold_spent
                        // rises by 15.
                        change_stat("c1_wealth",mCallback.get("c1_wealth",80),-15);
                        connection_snack("You bought a poultice for insect bites.");
                        mCallback.set("poultice",true);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don\'t have enough money to buy a poultice for insect bites.");
                    }
                }
                else if (button_view==2){ // no
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",250);
                    button_landing();
                }
                break;
            // Button 1 tests magic at 50: success goes to 253 and failure to 251. Button 2 skips
            // to 252.
            case 250:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("c1_magic",40)>=50){
                        mCallback.set("c1_paragraph",253);
                        connection_snack("You have successfully brewed the potion.");
                    }
                    else{
                        mCallback.set("c1_paragraph",251);
                        connection_snack("You failed to brew the potion.");
                    }
                    button_landing();
                }
                if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",252);
                    button_landing();
                }
                break;
            // Either choice leads to 252; keeping the vial sets corrosive for case 217.
            case 251:
                if (button_view==1){ // keep
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",252);
                    mCallback.set("corrosive",true);
                    connection_snack("You filled a vial with corrosive potion and kept it in your backpack.");
                    button_landing();
                }
                else if (button_view==2){ // throw away
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",252);
                    button_landing();
                }
                break;
            // Button 1 pays 15 coins for a guide and goes to 256; button 2 goes back to 248.
            case 252:
                if (button_view==1){
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",256);
                        change_stat("c1_wealth",mCallback.get("c1_wealth",80),-15);
                        connection_snack("You paid for a guide.");
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don\'t have enough money for a guide.");
                    }
                }
                else if (button_view==2){ // no
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",248);
                    button_landing();
                }
                break;
            case 253:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",256);
                    button_landing();
                }
                break;
            // Two routes: 257 or 258.
            case 256:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",257);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",258);
                    button_landing();
                }
                break;
            // Two routes: 259 or 260 (+5 luck).
            case 257:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",259);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",260);
                    button_landing();
                }
                break;
            case 258:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",262);
                    button_landing();
                }
                break;
            // Two routes: 261 (+5 luck) or 260.
            case 259:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",261);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",260);
                    button_landing();
                }
                break;
            case 260:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",262);
                    button_landing();
                }
                break;
            case 261:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",262);
                    button_landing();
                }
                break;
            // Lucky goes to 263, which leads to 278. Unlucky goes to 264.
            case 262:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",263);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",264);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 263:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",278);
                    button_landing();
                }
                break;
            // Button 1 leads to 265; button 2 leads to 266, a death.
            case 264:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",265);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",266);
                    button_landing();
                }
                break;
            case 265:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",267);
                    button_landing();
                }
                break;
            // Button 1 leads to 270, a death. Button 2 rolls luck: 272 on success, 271 (-15 life)
            // on failure. Buttons 3 and 4 go to 273 and 268.
            case 267:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",270);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",272);
                    }
                    else{
                        mCallback.set("c1_paragraph",271);
                    }
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",273);
                    button_landing();
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",268);
                    button_landing();
                }
                break;
            case 268:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",277);
                    button_landing();
                }
                break;
            // Unlike case 267, a lucky roll here leads to 271 and an unlucky one to 272.
            case 269:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",271);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",272);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            // 271, 272 and 273 all lead to 274, which leads to 278.
            case 271:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",274);
                    button_landing();
                }
                break;
            case 272:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",274);
                    button_landing();
                }
                break;
            case 273:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",274);
                    button_landing();
                }
                break;
            case 274:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",278);
                    button_landing();
                }
                break;
            // Giving the poultice spends it and leads to 276; declining leads to 277 (-25 life).
            case 275:
                if (button_view==1){ // give poultice
                    if (mCallback.get("poultice",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",276);
                        mCallback.set("poultice",false);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don\'t have a poultice for insect bites.");
                    }
                }
                else if (button_view==2){ // no
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",277);
                    button_landing();
                }
                break;
            // 276 and 277 both lead to 281.
            case 276:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            case 277:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            // Single route to the poultice choice at 275.
            case 278:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",275);
                    button_landing();
                }
                break;
            // Button 3 needs the black robe from case 6.
            case 281:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",282);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",290);
                    button_landing();
                }
                else if (button_view==3){ // black robe
                    if (mCallback.get("robe_black",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",293);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("Nothing you have could make you look like you belong to the Order of Kaltrize.");
                    }
                }
                break;
            // Buttons 1 and 3 lead to deaths (283, 285); button 2 leads to 284.
            case 282:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",283);
                    button_landing();
                }
                if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",284);
                    button_landing();
                }
                if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",285);
                    button_landing();
                }
                break;
            // Buttons 1 and 3 both lead to 286; button 2 leads to 287.
            case 284:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",286);
                    button_landing();
                }
                if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",287);
                    button_landing();
                }
                if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",286);
                    button_landing();
                }
                break;
            case 286:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",301);
                    button_landing();
                }
                break;
            // Magic of 75 or more leads to 289, which earns powerful; less leads to 288, a death.
            case 287:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("c1_magic",40)>=75){
                        mCallback.set("c1_paragraph",289);
                        connection_snack("Your magic power is enough to overwhelm both guards.");
                    }
                    else{
                        mCallback.set("c1_paragraph",288);
                        connection_snack("Your magic power is not enough to beat two guards simultaneously\u2026");
                    }
                    button_landing();
                }
                break;
            case 289:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",301);
                    button_landing();
                }
                break;
            // Lucky goes to 291 and unlucky to 292.
            case 290:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",291);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",292);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 291:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",301);
                    button_landing();
                }
                break;
            // Same magic test as case 287.
            case 292:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("c1_magic",40)>=75){
                        mCallback.set("c1_paragraph",289);
                        connection_snack("Your magic power is enough to overwhelm both guards.");
                    }
                    else{
                        mCallback.set("c1_paragraph",288);
                        connection_snack("Your magic power is not enough to beat two guards simultaneously\u2026");
                    }
                    button_landing();
                }
                break;
            case 293:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",301);
                    button_landing();
                }
                break;
            case 301:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",302);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",303);
                    button_landing();
                }
                break;
            // 302 and 303 offer the same two routes: 305 or 304.
            case 302:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",305);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",304);
                    button_landing();
                }
                break;
            case 303:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",305);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",304);
                    button_landing();
                }
                break;
            // Button 3 leads to 316, a death.
            case 304:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",317);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",320);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",316);
                    button_landing();
                }
                break;
            // Magic of 60 or more leads to 307; less leads to 308.
            case 305:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("c1_magic",40)>=60){
                        mCallback.set("c1_paragraph",307);
                    }
                    else{
                        mCallback.set("c1_paragraph",308);
                    }
                    button_landing();
                }
                break;
            case 306:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",308);
                    button_landing();
                }
                break;
            case 307:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",315);
                    button_landing();
                }
                break;
            // Two routes: 309 or back to 304.
            case 308:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",309);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",304);
                    button_landing();
                }
                break;
            case 309:
                if (button_view==1){ // bribe
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",311);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",310);
                    button_landing();
                }
                break;
            case 310:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",315);
                    button_landing();
                }
                break;
            // Button 1 pays 15 coins to reach 315; button 2 leads to 312.
            case 311:
                if (button_view==1){ // yes
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",315);
                        change_stat("c1_wealth",mCallback.get("c1_wealth",80),-15);
                        connection_snack("You bribed the guard.");
                        button_landing();
                    }
                    else {
                        regular_sound(false);
                        story_snack(getString(R.string.message_not_enough_coins));
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",312);
                    button_landing();
                }
                break;
            // Lucky goes to 314, which returns to 304; unlucky goes to 313, a death.
            case 312:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",314);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",313);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 314:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",304);
                    button_landing();
                }
                break;
            // 315 is a checkpoint; it leads to 322.
            case 315:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",322);
                    button_landing();
                }
                break;
            // Lucky goes to 319 (-15 magic); unlucky goes to 318, a death.
            case 317:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",319);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",318);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 319:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",320);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",316);
                    button_landing();
                }
                break;
            // Button 1 leads to 316, a death; button 2 to 321, a checkpoint.
            case 320:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",316);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",321);
                    button_landing();
                }
                break;
            case 321:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",322);
                    button_landing();
                }
                break;
            // Button 1 needs the compass and leads to 323; button 2 leads to 324, a death.
            case 322:
                if (button_view==1){ // use compass
                    if (mCallback.get("compass",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",323);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don\'t own a compass.");
                    }
                }
                if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",324);
                    button_landing();
                }
                break;
            // Leads on to 191, the start of the chain that ends at 217.
            case 323:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",191);
                    button_landing();
                }
                break;
        }
    }
}
