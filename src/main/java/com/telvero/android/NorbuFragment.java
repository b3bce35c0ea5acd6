/*
 * Runs one chapter of a numbered-paragraph story game, and keeps all game state (current
 * paragraph, six stats, item and visit flags) in the NorbuFragmentListener host under keys mostly
 * prefixed c2_. A press on one of six frames reaches button_action, which maps the stored
 * paragraph and the button position to a move helper such as regular_paragraph, luck_paragraph or
 * pay_paragraph. Each helper stores the new c2_paragraph and calls button_landing, which applies
 * that paragraph's stat changes, flags and achievements and then calls lay_next to show its text,
 * song and buttons. Story text and button labels come from string resources named by a letter plus
 * the paragraph id, and two arrays filled in the instance initializer give each id its button
 * count and song. Pause, backpack, ghost, tutorial, achievement and victory dialogs open over the
 * same screen, and death or victory leads on to StoneFragment.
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
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method here goes through mCallback, which onAttach sets, so nothing in this class may run
 * before the fragment is attached. The view fields are looked up in onActivityCreated, so the
 * story methods also need the fragment's view to exist.
 */
public class NorbuFragment extends Fragment {

    /**
     * Looked up once in onActivityCreated. b1 to b6 hold the choice labels that lay_next writes,
     * and the shop, ditch and reading paragraphs dim them with setAlpha to show state. norbu_text
     * holds the story and notification_text the latest message from connection_snack.
     */
    public TextView b1, b2, b3, b4, b5, b6, norbu_text, notification_text;
    /**
     * The scroll view around the story. lay_next(true) sends it to the top so a newly reached
     * paragraph starts at its first line.
     */
    public NestedScrollView rolador;
    /**
     * The clickable containers around b1 to b6. lay_next shows the first N of them in order, N
     * being button_visibility_matrix for the paragraph, and onPause hides all six.
     */
    public FrameLayout b1_frame, b2_frame, b3_frame, b4_frame, b5_frame, b6_frame;
    /**
     * Set in onAttach from the host context and null before that; every stored read and write,
     * sound, text format and snack in this class goes through it.
     */
    public NorbuFragmentListener mCallback;

    /**
     * Contract the host activity must implement for this fragment to attach at all. Every read in
     * this class passes its own default, so a fresh game reads paragraph 1, life 30 and so on
     * without any prior write.
     */
    public interface NorbuFragmentListener {
        /**
         * The int form serves the stats, the paragraph and stolen_money; the boolean form serves
         * items, visits, checkpoints, achievements and the dead and ghost flags.
         */
        int get(String conf, int def);
        boolean get(String conf, boolean def);
        /**
         * The set overloads take int, boolean and long; achievement_unlocked uses the long form to
         * store a time stamp.
         */
        void set(String conf, int value);
        void set(String conf, boolean value);
        void set(String conf, long value);
        void play_click();
        void play_denied();
        void play_woosh();
        void play_achievement();
        void play_backpack_up();
        void play_backpack_down();
        void play_ghost();
        void text_format(TextView target, int size);
        void text_format(TextView target, int size, boolean bold);
        void text_format(TextView target);
        /**
         * Used as a gate throughout: when it returns true the pending click or touch is dropped,
         * and the move helpers return before any state changes.
         */
        boolean click_moderator();
        void snack(String text, int length);
        /**
         * lay_next passes song_matrix entries here, which are null for paragraph ids that have no
         * song.
         */
        void pick_song(String which);
        void button_animation_reader (View target);
        /**
         * Called from lay_checkpoint with the checkpoint key and the literal C2, only when that
         * key still reads false.
         */
        void copy_to_checkpoint(String field, String preference);
        Context mContext();
        /**
         * Called before the pause menu opens the online, checkpoint or settings screen.
         */
        void rate();
    }

    /**
     * Casting here, before any other lifecycle method uses mCallback, makes a host without
     * NorbuFragmentListener fail at attach time with a readable message rather than at the first
     * button press.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mCallback = (NorbuFragmentListener) context;
        } catch (ClassCastException e) {
            // The replacement exception names the context, so the log shows which host was
            // attached.
            throw new ClassCastException(context.toString() + " must implement NorbuFragmentListener");
        }

    }

    /**
     * Inflated with attachToRoot false, as fragments require; the views inside are looked up in
     * onActivityCreated, once getView() returns this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_norbu, container, false);
    }

    /**
     * Builds the window transition and wires every listener. It runs after onCreateView, so
     * getView() is non-null, and before onResume, which needs the fields found here.
     */
    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fade for the window's enter transition. The action bar container is excluded as a view
        // and the two system bar backgrounds by id, so only the content fades in.
        Fade fade = new Fade();
        fade.excludeTarget(getActivity().getWindow().getDecorView().findViewById(R.id.action_bar_container), true);
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        getActivity().getWindow().setEnterTransition(fade);

        // The backpack button plays the click before rescue_backpack builds the inventory dialog,
        // which plays its own opening sound after show.
        ImageView back = getView().findViewById(R.id.backpack);
        mCallback.button_animation_reader(back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                regular_sound(true);
                rescue_backpack();
            }
        });

        // Opens the ghost while c2_ghost is set, or else the chapter menu, unless clicks are being
        // held back.
        getView().findViewById(R.id.stat_click).setOnClickListener(new StoneClickListener(this));

        // The pause button calls rescue_pause, which plays its own click, so no sound is played
        // here.
        ImageView pause = getView().findViewById(R.id.pause);
        mCallback.button_animation_reader(pause);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rescue_pause();
            }
        });

        //Defining buttons
        b1=getView().findViewById(R.id.b1);
        b2=getView().findViewById(R.id.b2);
        b3=getView().findViewById(R.id.b3);
        b4=getView().findViewById(R.id.b4);
        b5=getView().findViewById(R.id.b5);
        b6=getView().findViewById(R.id.b6);
        norbu_text=getView().findViewById(R.id.norbu_text);
        rolador=getView().findViewById(R.id.rolador);

        // The frames, not the TextViews, take the clicks, so visibility and listeners are set on
        // the frames while the labels go on b1 to b6.
        b1_frame=getView().findViewById(R.id.b1_frame);
        b2_frame=getView().findViewById(R.id.b2_frame);
        b3_frame=getView().findViewById(R.id.b3_frame);
        b4_frame=getView().findViewById(R.id.b4_frame);
        b5_frame=getView().findViewById(R.id.b5_frame);
        b6_frame=getView().findViewById(R.id.b6_frame);
        // Each frame goes through button_animation_reader, the same call the backpack and pause
        // buttons get.
        mCallback.button_animation_reader(b1_frame);
        mCallback.button_animation_reader(b2_frame);
        mCallback.button_animation_reader(b3_frame);
        mCallback.button_animation_reader(b4_frame);
        mCallback.button_animation_reader(b5_frame);
        mCallback.button_animation_reader(b6_frame);

        // Each frame passes its fixed position 1 to 6, and button_action decides what that
        // position means for the current paragraph.
        // The first frame also asks for a rating while the player is alive.
        b1_frame.setOnClickListener(new RateClickListener(this));
        b2_frame.setOnClickListener(new Button2ClickListener(this));
        b3_frame.setOnClickListener(new Button3ClickListener(this));
        b4_frame.setOnClickListener(new Button4ClickListener(this));
        b5_frame.setOnClickListener(new Button5ClickListener(this));
        b6_frame.setOnClickListener(new Button6ClickListener(this));

        //Notification text to be shown after player makes choices
        notification_text=getView().findViewById(R.id.notification_text);

    }

    /**
     * Runs each time the fragment comes to the front. It redraws the stored paragraph and refills
     * all six stat badges from stored values, so the screen matches the stored state at that
     * moment.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The story, the notification line and the six labels are formatted before lay_next(false)
        // below redraws the stored paragraph without scrolling and shows again the frames onPause
        // hid.
        mCallback.text_format(norbu_text);
        mCallback.text_format(notification_text, -2);
        mCallback.text_format(b1);
        mCallback.text_format(b2);
        mCallback.text_format(b3);
        mCallback.text_format(b4);
        mCallback.text_format(b5);
        mCallback.text_format(b6);

        //Opens next paragraph
        lay_next(false);

        //Defining texts
        TextView life_badge=getView().findViewById(R.id.life_badge);
        // The badges are filled here and afterwards only by the three-argument change_stat, which
        // reads back with the same defaults: life 30, magic 40, luck 50, agility 20, morale 30 and
        // wealth 50.
        TextView magic_badge=getView().findViewById(R.id.magic_badge);
        TextView luck_badge=getView().findViewById(R.id.luck_badge);
        TextView agility_badge=getView().findViewById(R.id.agility_badge);
        TextView morale_badge=getView().findViewById(R.id.morale_badge);
        TextView wealth_badge=getView().findViewById(R.id.wealth_badge);

        mCallback.text_format(life_badge, 0, true);
        mCallback.text_format(magic_badge, 0, true);
        mCallback.text_format(luck_badge, 0, true);
        mCallback.text_format(agility_badge, 0, true);
        mCallback.text_format(morale_badge, 0, true);
        mCallback.text_format(wealth_badge, 0, true);

        // Life at or below zero shows 0 in the empty colour instead of the stored number; with
        // life -5 the badge reads 0. The next button_landing sends the player to 281.
        if (mCallback.get("c2_life",30)<=0) {
            life_badge.setText(String.valueOf(0));
            life_badge.setTextColor(getResources().getColor(R.color.stat_life_empty));
        } else {
            life_badge.setText(String.valueOf(mCallback.get("c2_life",30)));
            life_badge.setTextColor(getResources().getColor(R.color.stat_badge));
        }

        // Magic, agility and wealth show their stored value as is, negative numbers included.
        magic_badge.setText(String.valueOf(mCallback.get("c2_magic",40)));
        // Luck goes through the percentage_add string, which takes the number as text.
        luck_badge.setText(getString(R.string.percentage_add, String.valueOf(mCallback.get("c2_luck",50))));
        agility_badge.setText(String.valueOf(mCallback.get("c2_agility",20)));

        // Morale follows the same rule as life, with its own empty colour; at zero or below, the
        // next button_landing sends the player to 282.
        if (mCallback.get("c2_morale",30)<=0) {
            morale_badge.setText(String.valueOf(0));
            morale_badge.setTextColor(getResources().getColor(R.color.stat_morale_empty));
        } else {
            morale_badge.setText(String.valueOf(mCallback.get("c2_morale",30)));
            morale_badge.setTextColor(getResources().getColor(R.color.stat_badge));
        }

        wealth_badge.setText(String.valueOf(mCallback.get("c2_wealth",50)));

    }
    /**
     * Hiding all six frames here pairs with onResume, whose lay_next shows again only the frames
     * the stored paragraph needs and replays their slide-in.
     */
    @Override public void onPause() {
        super.onPause();
        b1_frame.setVisibility(View.GONE);
        b2_frame.setVisibility(View.GONE);
        b3_frame.setVisibility(View.GONE);
        b4_frame.setVisibility(View.GONE);
        b5_frame.setVisibility(View.GONE);
        b6_frame.setVisibility(View.GONE);
    }

    /**
     * Number of choice buttons, 0 to 6, for each paragraph id, indexed directly by c2_paragraph.
     * The length 330 covers ids up to 329, and an unset entry stays 0, which leaves every frame
     * hidden. A count must agree with the cases button_action handles for that id and with the H
     * to M label strings that exist for it.
     */
    public final int[] button_visibility_matrix = new int[330];
    /**
     * Song name for each paragraph id, handed to pick_song by lay_next; ids with no entry pass
     * null.
     */
    public final String[] song_matrix=new String[330];

    {
        //BUTTON VISIBILITY MATRIX
        button_visibility_matrix[1]=1;
        // Instance initializer, run on every construction after the two arrays above are
        // allocated, since Java runs field initializers and initializer blocks in textual order.
        // Ids fall into four bands, 1 to 72, 101 to 167, 201 to 282 and 301 to 329, and the ids in
        // between stay 0.
        button_visibility_matrix[2]=2;
        button_visibility_matrix[3]=3;
        button_visibility_matrix[4]=1;
        button_visibility_matrix[5]=3;
        button_visibility_matrix[6]=2;
        button_visibility_matrix[7]=1;
        button_visibility_matrix[8]=1;
        button_visibility_matrix[9]=1;
        button_visibility_matrix[10]=2;
        button_visibility_matrix[11]=1;
        button_visibility_matrix[12]=1;
        button_visibility_matrix[13]=4;
        button_visibility_matrix[14]=1;
        button_visibility_matrix[15]=1;
        button_visibility_matrix[16]=3;
        button_visibility_matrix[17]=2;
        button_visibility_matrix[18]=2;
        button_visibility_matrix[19]=1;
        button_visibility_matrix[20]=1;
        button_visibility_matrix[21]=1;
        button_visibility_matrix[22]=1;
        button_visibility_matrix[23]=1;
        button_visibility_matrix[24]=1;
        button_visibility_matrix[25]=1;
        button_visibility_matrix[26]=3;
        button_visibility_matrix[27]=1;
        button_visibility_matrix[28]=1;
        button_visibility_matrix[29]=2;
        button_visibility_matrix[30]=1;
        button_visibility_matrix[31]=1;
        button_visibility_matrix[32]=1;
        button_visibility_matrix[33]=4;
        button_visibility_matrix[34]=1;
        button_visibility_matrix[35]=3;
        button_visibility_matrix[36]=1;
        button_visibility_matrix[37]=3;
        button_visibility_matrix[38]=1;
        button_visibility_matrix[39]=1;
        button_visibility_matrix[40]=1;
        button_visibility_matrix[41]=1;
        button_visibility_matrix[42]=1;
        button_visibility_matrix[43]=1;
        button_visibility_matrix[44]=1;
        button_visibility_matrix[45]=4;
        button_visibility_matrix[46]=4;
        button_visibility_matrix[47]=1;
        button_visibility_matrix[48]=2;
        button_visibility_matrix[49]=1;
        button_visibility_matrix[50]=2;
        button_visibility_matrix[51]=1;
        button_visibility_matrix[52]=1;
        button_visibility_matrix[53]=1;
        button_visibility_matrix[54]=1;
        button_visibility_matrix[55]=1;
        button_visibility_matrix[56]=1;
        button_visibility_matrix[57]=1;
        button_visibility_matrix[58]=1;
        button_visibility_matrix[59]=2;
        button_visibility_matrix[60]=2;
        button_visibility_matrix[61]=1;
        button_visibility_matrix[62]=1;
        button_visibility_matrix[63]=1;
        button_visibility_matrix[64]=1;
        button_visibility_matrix[65]=1;
        button_visibility_matrix[66]=1;
        button_visibility_matrix[67]=1;
        button_visibility_matrix[68]=1;
        button_visibility_matrix[69]=1;
        // Paragraph 70 shows all six buttons: five stat boosts and the stats tutorial, matching
        // case 70 of button_action.
        button_visibility_matrix[70]=6;
        button_visibility_matrix[71]=1;
        button_visibility_matrix[72]=1;

        // Second band; ids 111, 124, 147, 148 and 151 are left at 0 here.
        button_visibility_matrix[101]=2;
        button_visibility_matrix[102]=2;
        button_visibility_matrix[103]=3;
        button_visibility_matrix[104]=3;
        button_visibility_matrix[105]=1;
        button_visibility_matrix[106]=2;
        button_visibility_matrix[107]=1;
        button_visibility_matrix[108]=1;
        button_visibility_matrix[109]=1;
        button_visibility_matrix[110]=1;
        button_visibility_matrix[112]=1;
        button_visibility_matrix[113]=1;
        button_visibility_matrix[114]=3;
        button_visibility_matrix[115]=1;
        button_visibility_matrix[116]=2;
        button_visibility_matrix[117]=1;
        button_visibility_matrix[118]=2;
        button_visibility_matrix[119]=1;
        button_visibility_matrix[120]=1;
        button_visibility_matrix[121]=1;
        button_visibility_matrix[122]=1;
        button_visibility_matrix[123]=1;
        button_visibility_matrix[125]=3;
        button_visibility_matrix[126]=2;
        button_visibility_matrix[127]=2;
        button_visibility_matrix[128]=1;
        button_visibility_matrix[129]=3;
        button_visibility_matrix[130]=3;
        button_visibility_matrix[131]=1;
        button_visibility_matrix[132]=1;
        button_visibility_matrix[133]=3;
        button_visibility_matrix[134]=1;
        button_visibility_matrix[135]=1;
        button_visibility_matrix[136]=1;
        button_visibility_matrix[137]=2;
        button_visibility_matrix[138]=3;
        button_visibility_matrix[139]=1;
        button_visibility_matrix[140]=1;
        button_visibility_matrix[141]=2;
        button_visibility_matrix[142]=3;
        button_visibility_matrix[143]=3;
        button_visibility_matrix[144]=1;
        button_visibility_matrix[145]=1;
        button_visibility_matrix[146]=1;
        button_visibility_matrix[149]=1;
        button_visibility_matrix[150]=3;
        button_visibility_matrix[152]=3;
        button_visibility_matrix[153]=1;
        button_visibility_matrix[154]=1;
        button_visibility_matrix[155]=1;
        button_visibility_matrix[156]=1;
        button_visibility_matrix[157]=1;
        button_visibility_matrix[158]=1;
        button_visibility_matrix[159]=1;
        button_visibility_matrix[160]=1;
        button_visibility_matrix[161]=1;
        button_visibility_matrix[162]=1;
        button_visibility_matrix[163]=1;
        button_visibility_matrix[164]=1;
        button_visibility_matrix[165]=2;
        button_visibility_matrix[166]=1;
        button_visibility_matrix[167]=1;

        // Third band; ids 212, 213, 215, 248, 249, 262, 263 and 274 to 280 are left at 0.
        button_visibility_matrix[201]=4;
        button_visibility_matrix[202]=1;
        button_visibility_matrix[203]=2;
        button_visibility_matrix[204]=4;
        button_visibility_matrix[205]=2;
        button_visibility_matrix[206]=2;
        button_visibility_matrix[207]=4;
        button_visibility_matrix[208]=1;
        button_visibility_matrix[209]=1;
        button_visibility_matrix[210]=1;
        button_visibility_matrix[211]=1;
        button_visibility_matrix[214]=1;
        button_visibility_matrix[216]=2;
        button_visibility_matrix[217]=2;
        button_visibility_matrix[218]=1;
        button_visibility_matrix[219]=1;
        button_visibility_matrix[220]=1;
        button_visibility_matrix[221]=2;
        button_visibility_matrix[222]=1;
        button_visibility_matrix[223]=2;
        button_visibility_matrix[224]=1;
        button_visibility_matrix[225]=1;
        button_visibility_matrix[226]=1;
        button_visibility_matrix[227]=3;
        button_visibility_matrix[228]=1;
        button_visibility_matrix[229]=2;
        button_visibility_matrix[230]=2;
        button_visibility_matrix[231]=1;
        button_visibility_matrix[232]=1;
        button_visibility_matrix[233]=1;
        button_visibility_matrix[234]=1;
        button_visibility_matrix[235]=1;
        button_visibility_matrix[236]=2;
        button_visibility_matrix[237]=2;
        button_visibility_matrix[238]=1;
        // Paragraphs 239 and 245 use all six buttons: five items plus a leave button, as in the
        // ditch and shop cases of button_action.
        button_visibility_matrix[239]=6;
        button_visibility_matrix[240]=3;
        button_visibility_matrix[241]=1;
        button_visibility_matrix[242]=1;
        button_visibility_matrix[243]=1;
        button_visibility_matrix[244]=1;
        button_visibility_matrix[245]=6;
        button_visibility_matrix[246]=1;
        button_visibility_matrix[247]=1;
        button_visibility_matrix[250]=1;
        button_visibility_matrix[251]=3;
        button_visibility_matrix[252]=1;
        // Paragraph 253 shows five choices, and button_action handles all five.
        button_visibility_matrix[253]=5;
        button_visibility_matrix[254]=1;
        button_visibility_matrix[255]=1;
        button_visibility_matrix[256]=1;
        button_visibility_matrix[257]=3;
        button_visibility_matrix[258]=1;
        button_visibility_matrix[259]=1;
        button_visibility_matrix[260]=2;
        button_visibility_matrix[261]=1;
        button_visibility_matrix[264]=1;
        button_visibility_matrix[265]=3;
        button_visibility_matrix[266]=1;
        button_visibility_matrix[267]=1;
        button_visibility_matrix[268]=1;
        button_visibility_matrix[269]=1;
        button_visibility_matrix[270]=2;
        button_visibility_matrix[271]=2;
        button_visibility_matrix[272]=2;
        button_visibility_matrix[273]=1;
        // The forced death paragraphs that button_landing jumps to when life or morale runs out;
        // each has one button, which leads to death_paragraph.
        button_visibility_matrix[281]=1;
        button_visibility_matrix[282]=1;

        // Last band, ending at index 329, the final slot of both 330-long arrays; ids 306, 315 and
        // 316 are left at 0. Any id of 330 or more would throw in lay_next.
        button_visibility_matrix[301]=3;
        button_visibility_matrix[302]=1;
        button_visibility_matrix[303]=3;
        button_visibility_matrix[304]=1;
        button_visibility_matrix[305]=4;
        button_visibility_matrix[307]=1;
        button_visibility_matrix[308]=4;
        button_visibility_matrix[309]=1;
        button_visibility_matrix[310]=1;
        button_visibility_matrix[311]=1;
        button_visibility_matrix[312]=1;
        button_visibility_matrix[313]=2;
        button_visibility_matrix[314]=1;
        button_visibility_matrix[317]=3;
        button_visibility_matrix[318]=2;
        button_visibility_matrix[319]=1;
        button_visibility_matrix[320]=1;
        button_visibility_matrix[321]=1;
        button_visibility_matrix[322]=1;
        button_visibility_matrix[323]=1;
        button_visibility_matrix[324]=1;
        button_visibility_matrix[325]=1;
        button_visibility_matrix[326]=3;
        button_visibility_matrix[327]=1;
        button_visibility_matrix[328]=1;
        button_visibility_matrix[329]=1;

        //SONG MATRIX
        song_matrix[1]="soundtrack_flights_of_fantasy";
        // Songs use the same ids as the button counts, and lay_next hands the entry to pick_song
        // on every paragraph change, even when the song is the same as before.
        song_matrix[2]="soundtrack_darkest_child";
        song_matrix[3]="soundtrack_hitman";
        song_matrix[4]="soundtrack_hitman";
        song_matrix[5]="soundtrack_hitman";
        song_matrix[6]="soundtrack_hitman";
        song_matrix[7]="soundtrack_hitman";
        song_matrix[8]="soundtrack_volatile_reaction";
        song_matrix[9]="soundtrack_volatile_reaction";
        song_matrix[10]="soundtrack_volatile_reaction";
        song_matrix[11]="soundtrack_nervous";
        song_matrix[12]="soundtrack_volatile_reaction";
        song_matrix[13]="soundtrack_darkest_child";
        song_matrix[14]="soundtrack_volatile_reaction";
        song_matrix[15]="soundtrack_volatile_reaction";
        song_matrix[16]="soundtrack_hitman";
        song_matrix[17]="soundtrack_hitman";
        song_matrix[18]="soundtrack_volatile_reaction";
        song_matrix[19]="soundtrack_volatile_reaction";
        song_matrix[20]="soundtrack_hitman";
        song_matrix[21]="soundtrack_hitman";
        song_matrix[22]="soundtrack_nervous";
        song_matrix[23]="soundtrack_nervous";
        song_matrix[24]="soundtrack_darkest_child";
        song_matrix[25]="soundtrack_volatile_reaction";
        song_matrix[26]="soundtrack_darkest_child";
        song_matrix[27]="soundtrack_sneaky_snitch";
        song_matrix[28]="soundtrack_darkest_child";
        song_matrix[29]="soundtrack_darkest_child";
        song_matrix[30]="soundtrack_mysterioso_march";
        song_matrix[31]="soundtrack_mysterioso_march";
        song_matrix[32]="soundtrack_mysterioso_march";
        song_matrix[33]="soundtrack_mysterioso_march";
        song_matrix[34]="soundtrack_volatile_reaction";
        song_matrix[35]="soundtrack_mysterioso_march";
        song_matrix[36]="soundtrack_mysterioso_march";
        song_matrix[37]="soundtrack_nervous";
        song_matrix[38]="soundtrack_mysterioso_march";
        song_matrix[39]="soundtrack_nervous";
        song_matrix[40]="soundtrack_mysterioso_march";
        song_matrix[41]="soundtrack_mysterioso_march";
        song_matrix[42]="soundtrack_mysterioso_march";
        song_matrix[43]="soundtrack_mysterioso_march";
        song_matrix[44]="soundtrack_mysterioso_march";
        song_matrix[45]="soundtrack_mysterioso_march";
        song_matrix[46]="soundtrack_mysterioso_march";
        song_matrix[47]="soundtrack_mysterioso_march";
        song_matrix[48]="soundtrack_darkest_child";
        song_matrix[49]="soundtrack_volatile_reaction";
        song_matrix[50]="soundtrack_nervous";
        song_matrix[51]="soundtrack_nervous";
        song_matrix[52]="soundtrack_darkest_child";
        song_matrix[53]="soundtrack_darkest_child";
        song_matrix[54]="soundtrack_darkest_child";
        song_matrix[55]="soundtrack_volatile_reaction";
        song_matrix[56]="soundtrack_volatile_reaction";
        song_matrix[57]="soundtrack_volatile_reaction";
        song_matrix[58]="soundtrack_darkest_child";
        song_matrix[59]="soundtrack_nervous";
        song_matrix[60]="soundtrack_hitman";
        song_matrix[61]="soundtrack_volatile_reaction";
        song_matrix[62]="soundtrack_volatile_reaction";
        song_matrix[63]="soundtrack_mysterioso_march";
        song_matrix[64]="soundtrack_darkest_child";
        song_matrix[65]="soundtrack_volatile_reaction";
        song_matrix[66]="soundtrack_mysterioso_march";
        song_matrix[67]="soundtrack_darkest_child";
        song_matrix[68]="soundtrack_mysterioso_march";
        song_matrix[69]="soundtrack_mysterioso_march";
        song_matrix[70]="soundtrack_darkest_child";
        song_matrix[71]="soundtrack_nervous";
        song_matrix[72]="soundtrack_nervous";

        // Song entries for the second band; ids left out, such as 111 and 124, give null to
        // pick_song.
        song_matrix[101]="soundtrack_snow_queen";
        song_matrix[102]="soundtrack_snow_queen";
        song_matrix[103]="soundtrack_snow_queen";
        song_matrix[104]="soundtrack_hitman";
        song_matrix[105]="soundtrack_snow_queen";
        song_matrix[106]="soundtrack_snow_queen";
        song_matrix[107]="soundtrack_snow_queen";
        song_matrix[108]="soundtrack_snow_queen";
        song_matrix[109]="soundtrack_oppressive_gloom";
        song_matrix[110]="soundtrack_nervous";
        song_matrix[112]="soundtrack_hitman";
        song_matrix[113]="soundtrack_snow_queen";
        song_matrix[114]="soundtrack_volatile_reaction";
        song_matrix[115]="soundtrack_volatile_reaction";
        song_matrix[116]="soundtrack_volatile_reaction";
        song_matrix[117]="soundtrack_volatile_reaction";
        song_matrix[118]="soundtrack_volatile_reaction";
        song_matrix[119]="soundtrack_volatile_reaction";
        song_matrix[120]="soundtrack_nervous";
        song_matrix[121]="soundtrack_snow_queen";
        song_matrix[122]="soundtrack_snow_queen";
        song_matrix[123]="soundtrack_snow_queen";
        song_matrix[125]="soundtrack_achaidh_cheide";
        song_matrix[126]="soundtrack_volatile_reaction";
        song_matrix[127]="soundtrack_achaidh_cheide";
        song_matrix[128]="soundtrack_volatile_reaction";
        song_matrix[129]="soundtrack_mysterioso_march";
        song_matrix[130]="soundtrack_mysterioso_march";
        song_matrix[131]="soundtrack_achaidh_cheide";
        song_matrix[132]="soundtrack_volatile_reaction";
        song_matrix[133]="soundtrack_volatile_reaction";
        song_matrix[134]="soundtrack_oppressive_gloom";
        song_matrix[135]="soundtrack_volatile_reaction";
        song_matrix[136]="soundtrack_nervous";
        song_matrix[137]="soundtrack_achaidh_cheide";
        song_matrix[138]="soundtrack_mysterioso_march";
        song_matrix[139]="soundtrack_mysterioso_march";
        song_matrix[140]="soundtrack_mysterioso_march";
        song_matrix[141]="soundtrack_mysterioso_march";
        song_matrix[142]="soundtrack_sneaky_snitch";
        song_matrix[143]="soundtrack_mysterioso_march";
        song_matrix[144]="soundtrack_sneaky_snitch";
        song_matrix[145]="soundtrack_sneaky_snitch";
        song_matrix[146]="soundtrack_sneaky_snitch";
        song_matrix[149]="soundtrack_nervous";
        song_matrix[150]="soundtrack_snow_queen";
        song_matrix[152]="soundtrack_snow_queen";
        song_matrix[153]="soundtrack_snow_queen";
        song_matrix[154]="soundtrack_mysterioso_march";
        song_matrix[155]="soundtrack_mysterioso_march";
        song_matrix[156]="soundtrack_mysterioso_march";
        song_matrix[157]="soundtrack_oppressive_gloom";
        song_matrix[158]="soundtrack_oppressive_gloom";
        song_matrix[159]="soundtrack_volatile_reaction";
        song_matrix[160]="soundtrack_volatile_reaction";
        song_matrix[161]="soundtrack_nervous";
        song_matrix[162]="soundtrack_snow_queen";
        song_matrix[163]="soundtrack_snow_queen";
        song_matrix[164]="soundtrack_nervous";
        song_matrix[165]="soundtrack_volatile_reaction";
        song_matrix[166]="soundtrack_volatile_reaction";
        song_matrix[167]="soundtrack_snow_queen";

        song_matrix[201]="soundtrack_serpentine_trek";
        song_matrix[202]="soundtrack_celtic_impulse";
        song_matrix[203]="soundtrack_serpentine_trek";
        song_matrix[204]="soundtrack_serpentine_trek";
        song_matrix[205]="soundtrack_achaidh_cheide";
        song_matrix[206]="soundtrack_mysterioso_march";
        song_matrix[207]="soundtrack_mysterioso_march";
        song_matrix[208]="soundtrack_mysterioso_march";
        song_matrix[209]="soundtrack_mysterioso_march";
        song_matrix[210]="soundtrack_mysterioso_march";
        song_matrix[211]="soundtrack_serpentine_trek";
        song_matrix[214]="soundtrack_oppressive_gloom";
        song_matrix[216]="soundtrack_serpentine_trek";
        song_matrix[217]="soundtrack_serpentine_trek";
        song_matrix[218]="soundtrack_serpentine_trek";
        song_matrix[219]="soundtrack_oppressive_gloom";
        song_matrix[220]="soundtrack_serpentine_trek";
        song_matrix[221]="soundtrack_serpentine_trek";
        song_matrix[222]="soundtrack_volatile_reaction";
        song_matrix[223]="soundtrack_serpentine_trek";
        song_matrix[224]="soundtrack_serpentine_trek";
        song_matrix[225]="soundtrack_serpentine_trek";
        song_matrix[226]="soundtrack_serpentine_trek";
        song_matrix[227]="soundtrack_oppressive_gloom";
        song_matrix[228]="soundtrack_oppressive_gloom";
        song_matrix[229]="soundtrack_nervous";
        song_matrix[230]="soundtrack_nervous";
        song_matrix[231]="soundtrack_nervous";
        song_matrix[232]="soundtrack_oppressive_gloom";
        song_matrix[233]="soundtrack_oppressive_gloom";
        song_matrix[234]="soundtrack_serpentine_trek";
        song_matrix[235]="soundtrack_serpentine_trek";
        song_matrix[236]="soundtrack_serpentine_trek";
        song_matrix[237]="soundtrack_mysterioso_march";
        song_matrix[238]="soundtrack_hitman";
        song_matrix[239]="soundtrack_serpentine_trek";
        song_matrix[240]="soundtrack_serpentine_trek";
        song_matrix[241]="soundtrack_serpentine_trek";
        song_matrix[242]="soundtrack_serpentine_trek";
        song_matrix[243]="soundtrack_serpentine_trek";
        song_matrix[244]="soundtrack_volatile_reaction";
        song_matrix[245]="soundtrack_achaidh_cheide";
        song_matrix[246]="soundtrack_oppressive_gloom";
        song_matrix[247]="soundtrack_serpentine_trek";
        song_matrix[250]="soundtrack_volatile_reaction";
        song_matrix[251]="soundtrack_nervous";
        song_matrix[252]="soundtrack_hitman";
        song_matrix[253]="soundtrack_nervous";
        song_matrix[254]="soundtrack_nervous";
        song_matrix[255]="soundtrack_serpentine_trek";
        song_matrix[256]="soundtrack_oppressive_gloom";
        song_matrix[257]="soundtrack_oppressive_gloom";
        song_matrix[258]="soundtrack_oppressive_gloom";
        song_matrix[259]="soundtrack_oppressive_gloom";
        song_matrix[260]="soundtrack_serpentine_trek";
        song_matrix[261]="soundtrack_serpentine_trek";
        song_matrix[264]="soundtrack_oppressive_gloom";
        song_matrix[265]="soundtrack_oppressive_gloom";
        song_matrix[266]="soundtrack_oppressive_gloom";
        song_matrix[267]="soundtrack_oppressive_gloom";
        song_matrix[268]="soundtrack_volatile_reaction";
        song_matrix[269]="soundtrack_mysterioso_march";
        song_matrix[270]="soundtrack_oppressive_gloom";
        song_matrix[271]="soundtrack_nervous";
        song_matrix[272]="soundtrack_nervous";
        song_matrix[273]="soundtrack_nervous";
        song_matrix[281]="soundtrack_oppressive_gloom";
        song_matrix[282]="soundtrack_oppressive_gloom";

        song_matrix[301]="soundtrack_signs_in_the_fields";
        song_matrix[302]="soundtrack_signs_in_the_fields";
        song_matrix[303]="soundtrack_signs_in_the_fields";
        song_matrix[304]="soundtrack_oppressive_gloom";
        song_matrix[305]="soundtrack_signs_in_the_fields";
        song_matrix[307]="soundtrack_signs_in_the_fields";
        song_matrix[308]="soundtrack_signs_in_the_fields";
        song_matrix[309]="soundtrack_sneaky_snitch";
        song_matrix[310]="soundtrack_signs_in_the_fields";
        song_matrix[311]="soundtrack_sneaky_snitch";
        song_matrix[312]="soundtrack_sneaky_snitch";
        song_matrix[313]="soundtrack_signs_in_the_fields";
        song_matrix[314]="soundtrack_oppressive_gloom";
        song_matrix[317]="soundtrack_hitman";
        song_matrix[318]="soundtrack_volatile_reaction";
        song_matrix[319]="soundtrack_oppressive_gloom";
        song_matrix[320]="soundtrack_volatile_reaction";
        song_matrix[321]="soundtrack_volatile_reaction";
        song_matrix[322]="soundtrack_volatile_reaction";
        song_matrix[323]="soundtrack_volatile_reaction";
        song_matrix[324]="soundtrack_oppressive_gloom";
        song_matrix[325]="soundtrack_hitman";
        song_matrix[326]="soundtrack_signs_in_the_fields";
        song_matrix[327]="soundtrack_oppressive_gloom";
        song_matrix[328]="soundtrack_oppressive_gloom";
        song_matrix[329]="soundtrack_signs_in_the_fields";
    }

    /**
     * Builds the full-screen pause menu with four shortcuts and a close button. Each shortcut
     * plays a click and dismisses the menu before opening its target, so the menu is already
     * closing when the next screen or dialog appears.
     */
    private void rescue_pause() {
        mCallback.play_click();

        //Pause dialog
        final Dialog pause_dialog = new Dialog(mCallback.mContext(), R.style.AppTheme) {
            // Touches that no view inside the dialog consumes arrive here. They close the menu
            // unless click_moderator says to hold clicks back, in which case the touch is
            // swallowed and the menu stays.
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (mCallback.click_moderator()) {
                    return true;
                }

                dismiss();
                return true;
            }
        };
        // Must come before setContentView, because Android only accepts window features requested
        // before content is added; the other dialogs here keep the same order.
        pause_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pause_dialog.setContentView(R.layout.dialog_pause);

        //General buttons and texts
        final ImageView colophon_button=pause_dialog.findViewById(R.id.colophon);
        final ImageView restore_button=pause_dialog.findViewById(R.id.restore);
        final ImageView checkpoints=pause_dialog.findViewById(R.id.checkpoints);
        final ImageView settings=pause_dialog.findViewById(R.id.settings);
        final TextView continue_text = pause_dialog.findViewById(R.id.continue_text);
        final TextView interlude_text = pause_dialog.findViewById(R.id.interlude_text);
        final TextView chapter_text = pause_dialog.findViewById(R.id.chapter_text);

        mCallback.button_animation_reader(colophon_button);
        mCallback.button_animation_reader(restore_button);
        mCallback.button_animation_reader(checkpoints);
        mCallback.button_animation_reader(settings);

        mCallback.text_format(continue_text);
        mCallback.text_format(interlude_text, -1, true);
        mCallback.text_format(chapter_text, -1, true);

        //Level specific texts
        TextView chapter_title=pause_dialog.findViewById(R.id.chapter_title);
        mCallback.text_format(chapter_title, -1, true);

        //Background
        pause_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));

        // On show, the three texts are made visible and grow from 30% to full size about their
        // centres over 580 ms. One ScaleAnimation drives all three so they move together, and
        // setFillAfter keeps them at full size after it ends.
        pause_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dInterface) {
                ScaleAnimation resize = new ScaleAnimation(0.3f, 1, 0.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                resize.setDuration(580);
                resize.setFillAfter(true);

                continue_text.setVisibility(View.VISIBLE);
                interlude_text.setVisibility(View.VISIBLE);
                chapter_text.setVisibility(View.VISIBLE);

                continue_text.startAnimation(resize);
                interlude_text.startAnimation(resize);
                chapter_text.startAnimation(resize);

            }
        });

        // Hides the three animated texts when the menu closes, undoing the setVisibility calls
        // made by the show listener.
        pause_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dInterface) {
                continue_text.setVisibility(View.GONE);
                interlude_text.setVisibility(View.GONE);
                chapter_text.setVisibility(View.GONE);
            }
        });

        // Opens the colophon dialog after the menu is dismissed, so the two dialogs are never open
        // together through this button.
        colophon_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCallback.play_click();
                pause_dialog.dismiss();
                colophon();
            }
        });

        // Opens OnlineFragment through rescue_backup, which, unlike the checkpoint and settings
        // paths, does not consult click_moderator.
        restore_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCallback.play_click();
                pause_dialog.dismiss();
                rescue_backup();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCallback.play_click();
                pause_dialog.dismiss();
                rescue_settings();
            }
        });

        checkpoints.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCallback.play_click();
                pause_dialog.dismiss();
                rescue_checkpoint();
            }
        });

        // The close button dismisses with a click sound and does not consult click_moderator,
        // while a touch outside the views checks the gate and plays no sound.
        ImageView close_pause = pause_dialog.findViewById(R.id.close_pause);
        mCallback.button_animation_reader(close_pause);
        close_pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCallback.play_click();
                pause_dialog.dismiss();
            }
        });

        pause_dialog.show();
    }

    /**
     * Applies the consequences of arriving at the stored paragraph, then draws it. Each move
     * helper calls it right after storing c2_paragraph, so it reads the destination, not the
     * paragraph the player left. Life and morale are tested first and only here, so a paragraph
     * that drops a stat to zero is still shown and the redirect to 281 or 282 happens at the
     * following move. After the per-paragraph effects, the luck and magic thresholds may unlock
     * achievements, and lay_next(true) draws the result scrolled to the top.
     */
    public final void button_landing() {
        // Captured before the death checks, which change the stored paragraph but return before
        // this value is used.
        final int paragraph = mCallback.get("c2_paragraph",1);

        //Keeps track of stats and deaths
        if (mCallback.get("c2_life",30)<=0) {
            // Worked case: with life 15, landing on 14 sets life to -5 and still shows 14. The
            // next choice, button 1 toward 10, comes here first, so the player is moved to 281,
            // marked dead and ghost, and the effects of 10 never run.
            mCallback.set("c2_paragraph",281);
            mCallback.set("c2_dead", true);
            mCallback.set("c2_ghost", true);

            //Shows snackbar explaining what occured
            connection_snack(getString(R.string.message_empty_life));

            lay_next(true);
            return;
        }

        // Same redirect for morale, to 282. Life is tested first, so with both at zero or below
        // the life message and paragraph 281 are used.
        if (mCallback.get("c2_morale",30)<=0) {
            mCallback.set("c2_paragraph",282);
            mCallback.set("c2_dead", true);
            mCallback.set("c2_ghost", true);

            //Shows snackbar explaining what occured
            connection_snack(getString(R.string.message_empty_morale));

            lay_next(true);
            return;
        }

        // Effects keyed by the destination id. Death paragraphs set c2_dead and c2_ghost, and
        // death_paragraph reads c2_ghost to choose the ghost dialog. The amounts here match the
        // numbers lay_next passes to lay_variable for the same id, for example 20 for paragraph
        // 14, so the two lists have to be changed together.
        switch (paragraph) {
            // Paragraph 4 both unlocks an achievement and marks the player dead, so the
            // achievement dialog opens on a death paragraph.
            case 4:
                achievement_unlocked("statue");
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 11:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 14:
                change_stat("c2_life", -20);
                break;
            case 19:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 20:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 21:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 22:
                change_stat("c2_magic", -5);
                break;
            // 24 grants the shard and 5 luck; item_check asks for the shard at 317 and paragraph
            // 318 takes it away again.
            case 24:
                mCallback.set("shard", true);
                connection_snack("You received an unmelting ice shard.");
                change_stat("c2_luck", 5);
                break;
            case 25:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 27:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);

                //Achievement
                achievement_unlocked("desert");
                break;
            case 31:
                change_stat("c2_agility", -5);
                break;
            case 32:
                change_stat("c2_morale", -10);
                break;
            case 34:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            // 38 lowers two stats, and lay_next shows both amounts through lay_variable(20,10) in
            // the same order, luck then life.
            case 38:
                change_stat("c2_luck", -20);
                change_stat("c2_life", -10);
                break;
            case 39:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 47:
                achievement_unlocked("chimney");
                change_stat("c2_morale", 5);
                break;
            case 51:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            // 52 replaces the lapel flag with frozen; frozen later chooses between 321 and 327 at
            // paragraph 318, and the backpack stops listing the pin once lapel is false. Magic
            // drops by 50, the amount paragraph 67 adds with the pin.
            case 52:
                connection_snack("Your lapel pin has been frozen.");
                mCallback.set("lapel", false);
                mCallback.set("frozen", true);
                change_stat("c2_magic", -50);
                break;
            case 55:
                change_stat("c2_life", -15);
                break;
            case 57:
                //Achievement
                achievement_unlocked("alpinist");
                break;
            case 62:
                change_stat("c2_life", -20);
                break;
            case 64:
                change_stat("c2_morale", -5);
                break;
            // 67 grants the pin and 50 magic; button 1 at 24 and button 1 at 266 later branch on
            // the lapel flag set here.
            case 67:
                connection_snack("You received a lapel pin imbued with dark magic.");
                mCallback.set("lapel", true);
                change_stat("c2_magic", 50);
                break;
            // 70 is the stat-choice paragraph. The nymph flag set here fills backpack slot 7 once
            // the paragraph is 61 or more, and 269 clears it.
            case 70:
                mCallback.set("nymph", true);
                break;
            case 105:
                change_stat("c2_magic", 10);
                break;
            case 108:
                change_stat("c2_morale", -15);
                break;
            case 109:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 112:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 113:
                change_stat("c2_life", 5);
                break;
            case 115:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 117:
                change_stat("c2_wealth", 10);
                break;
            case 118:
                change_stat("c2_life", -25);
                break;
            case 119:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 120:
                change_stat("c2_morale", -10);
                break;
            case 121:
                change_stat("c2_morale", -10);
                break;
            // 122 takes every coin and remembers how many. With wealth 35, stolen_money becomes 35
            // and wealth drops by 35 to 0, and lay_next then shows 10 and 35 through
            // lay_variable(10, stolen_money).
            case 122:
                change_stat("c2_morale", -10);
                int i = mCallback.get("c2_wealth",50);
                mCallback.set("stolen_money", i);
                // The second read returns the same number as i, so wealth always ends at exactly
                // 0, even from a negative start: with -5, the change is +5.
                change_stat("c2_wealth", -mCallback.get("c2_wealth", 50));
                break;
            case 123:
                change_stat("c2_agility", -5);
                break;
            case 128:
                change_stat("c2_life", -15);
                break;
            case 131:
                change_stat("c2_life", 5);
                break;
            case 134:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 135:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 136:
                //Achievement
                achievement_unlocked("hide");
                change_stat("c2_morale", -10);
                break;
            case 139:
                //Achievement
                achievement_unlocked("joy");
                change_stat("c2_luck", 5);
                break;
            // 141 and 142 move ointment in opposite directions, and 144, 146, 153, 162 and 258
            // also set or clear it; item_check reads it at 152 and 257.
            case 141:
                mCallback.set("ointment", true);
                mCallback.set("plugs", false);
                break;
            case 142:
                mCallback.set("ointment", false);
                break;
            case 144:
                //Achievement
                achievement_unlocked("owl");
                mCallback.set("ointment", true);
                change_stat("c2_morale", -10);
                break;
            case 146:
                mCallback.set("ointment", true);
                break;
            case 149:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 153:
                mCallback.set("ointment", false);
                break;
            case 154:
                change_stat("c2_morale", 5);
                break;
            case 155:
                change_stat("c2_life", -25);
                break;
            case 156:
                mCallback.set("plugs", true);
                break;
            // 157 sets gloves, which fills backpack slot 14, and 158 sets rake; both also mark the
            // player dead in the same landing.
            case 157:
                mCallback.set("gloves", true);
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 158:
                mCallback.set("rake", true);
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 160:
                achievement_unlocked("beating");
                change_stat("c2_life", -25);
                break;
            case 161:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 162:
                mCallback.set("ointment", false);
                break;
            case 163:
                //Achievement
                achievement_unlocked("horse");
                change_stat("c2_luck", 5);
                break;
            case 164:
                change_stat("c2_luck", -20);
                break;
            case 165:
                change_stat("c2_luck", -10);
                break;
            case 166:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 202:
                change_stat("c2_life", 5);
                change_stat("c2_morale", 5);
                break;
            case 208:
                change_stat("c2_life", 5);
                break;
            case 210:
                change_stat("c2_agility", -5);
                break;
            case 214:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 216:
                change_stat("c2_agility", -5);
                break;
            case 219:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 222:
                change_stat("c2_life", -10);
                change_stat("c2_agility", -5);
                break;
            case 226:
                change_stat("c2_life", -20);
                break;
            case 231:
                //Achievement
                achievement_unlocked("split");
                break;
            case 232:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 233:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 234:
                change_stat("c2_life", -15);
                break;
            case 235:
                change_stat("c2_morale", -5);
                break;
            case 237:
                //Achievement
                achievement_unlocked("bookworm");
                break;
            case 238:
                //Achievement
                achievement_unlocked("specter");
                break;
            case 241:
                change_stat("c2_morale", -10);
                break;
            case 242:
                change_stat("c2_life", -10);
                break;
            case 244:
                change_stat("c2_life", -15);
                break;
            case 250:
                change_stat("c2_life", -15);
                break;
            case 252:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 254:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            // rescued_man unlocks button 3 at paragraph 301.
            case 255:
                mCallback.set("rescued_man", true);
                break;
            case 256:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 258:
                mCallback.set("ointment", false);
                change_stat("c2_magic", 5);
                break;
            case 261:
                change_stat("c2_agility", -5);
                break;
            // 264 raises magic by 90 and also marks death; with magic at 110 or more before it,
            // the total reaches 200 and the adept check below fires in this landing.
            case 264:
                change_stat("c2_magic", 90);
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 268:
                //Achievement
                achievement_unlocked("wolf");
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            // 269 clears the nymph flag set at 70; lay_next also treats 269 as a checkpoint.
            case 269:
                mCallback.set("nymph", false);
                break;
            case 270:
                change_stat("c2_morale", 5);
                break;
            case 273:
                //Achievement
                achievement_unlocked("bury");
                break;
            case 304:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 307:
                change_stat("c2_magic", 5);
                break;
            case 309:
                change_stat("c2_magic", -15);
                break;
            case 311:
                //Achievement
                achievement_unlocked("lightning");
                change_stat("c2_magic", -15);
                break;
            case 312:
                change_stat("c2_magic", -15);
                break;
            case 314:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            // 318 uses up the shard, so any later item_check for it takes the denial path.
            case 318:
                connection_snack("You summoned Meandri with the ice shard she gave you!");
                mCallback.set("shard", false);
                break;
            case 319:
                //Achievement
                achievement_unlocked("duel");
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 320:
                achievement_unlocked("useless");
                break;
            case 324:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 327:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 328:
                mCallback.set("c2_dead", true);
                mCallback.set("c2_ghost", true);
                break;
            case 329:
                //Achievement
                achievement_unlocked("veteran");
                break;
        }

        // Luck and magic are tested after the switch, so the paragraph's own change counts: luck
        // 15 landing on 164, which takes 20, gives -5 and unlocks unlucky. Later calls show
        // nothing because achievement_unlocked checks the key first.
        if (mCallback.get("c2_luck",50)<=0) {
            achievement_unlocked("unlucky");
        }

        if (mCallback.get("c2_magic",40)>=200) {
            achievement_unlocked("adept");
        }

        // Draws the destination scrolled to the top; an achievement dialog opened above stays in
        // front of the new paragraph until closed.
        lay_next(true);
    }

    /**
     * The click marks an accepted action and the denied sound a refused one; the move helpers use
     * true, the item and coin checks false.
     */
    public final void regular_sound (boolean accepted) {
        if (accepted) {
            mCallback.play_click();
        } else {
            mCallback.play_denied();
        }
    }

    /**
     * Moves to the paragraph. Nothing happens while click_moderator() says to ignore the click.
     * Otherwise the paragraph is stored before button_landing reads it back. Says whether it moved.
     */
    public final boolean regular_paragraph(int paragraph) {
        if (mCallback.click_moderator()) {
            // The false result lets visit_paragraph and countdown_paragraph clear the flag they
            // set just before calling.
            return false;
        }

        regular_sound(true);
        mCallback.set("c2_paragraph",paragraph);
        button_landing();
        return true;
    }

    /**
     * Moves to paragraph for price coins. The coin check comes before the click_moderator check,
     * so a player short of coins gets the denial sound and text even while clicks are held back.
     * With 25 coins and price = 30, denial shows. With 35 coins, the player goes on and keeps 5.
     */
    public final void pay_paragraph(int paragraph, int price, String message, String denial) {

        if (mCallback.get("c2_wealth", 50)>=price) {
            if (mCallback.click_moderator()) {
                return;
            }

            regular_sound(true);
            // Passes the current wealth as the base, which is the same as taking price away.
            change_stat("c2_wealth", mCallback.get("c2_wealth", 50), -price); //Taking coins
            // Coins are taken before the paragraph is stored and before button_landing runs, so
            // the landing and the wealth badge already see the reduced amount.
            mCallback.set("c2_paragraph",paragraph);

            //Shows snackbar explaining what occured
            connection_snack(message);

            // The payment message posted above stays unless the landing posts its own message or a
            // death redirect replaces it.
            button_landing();
        } else {

            // A refusal changes no stored state; only the denied sound and the denial text appear.
            regular_sound(false);
            mCallback.snack(denial,15000);
        }
    }

    /**
     * A host snack with the length 15000, the same length every denial in this class uses.
     */
    public final void story_snack(String text) {
        mCallback.snack(text,15000);
    }

    /**
     * Announces and copies a checkpoint whenever its key reads false, then draws the paragraph if
     * lay is true. Passing false lets the caller draw the text itself, as paragraphs 47, 113 and
     * 123 do with lay_variable. This method reads checkpoint_id but does not write it.
     */
    public final void lay_checkpoint(String checkpoint_id, int paragraph, boolean lay) {
        if (!mCallback.get(checkpoint_id,false)) {
            connection_snack(getString(R.string.message_checkpoint_reached));
            mCallback.copy_to_checkpoint(checkpoint_id, "C2");
        }

        // The paragraph argument is used only for drawing here, and lay_next always passes its own
        // id.
        if (lay) {
            default_lay(paragraph);
        }
    }

    /**
     * Shows the dialog for achievement key s at most once: the key itself is the unlocked flag,
     * and time plus s records the moment in milliseconds. The title and explanation are found by
     * name, achievement_title_ and achievement_explanation_ followed by s, so every key passed
     * here needs both strings or the lookups below throw.
     */
    public final void achievement_unlocked(String s) {
        if (!mCallback.get(s, false)) {

            // The flag is saved before the dialog is built, so a second call in the same landing,
            // or a throw further down, never shows this achievement again.
            mCallback.set(s, true);
            mCallback.set("time" + s, System.currentTimeMillis());

            // getIdentifier returns 0 when no string has that name.
            int tbs_achievement_title = getResources().getIdentifier("achievement_title_" + s, "string",
                    mCallback.mContext().getPackageName());
            int tbs_achievement_desc = getResources().getIdentifier("achievement_explanation_" + s, "string",
                    mCallback.mContext().getPackageName());

            //Achievement dialog
            final Dialog achievement_dialog = new NorbuFragmentDialog(mCallback.mContext(), R.style.AppTheme, this);
            achievement_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            achievement_dialog.setContentView(R.layout.dialog_achievement_complete);

            //Defining texts
            final TextView achievement_title=achievement_dialog.findViewById(R.id.achievement_hint);
            // getString with id 0 throws Resources.NotFoundException, so a missing title stops the
            // method here with the flag already saved.
            achievement_title.setText(getString(tbs_achievement_title));
            mCallback.text_format(achievement_title, -1, true);

            //Defining texts
            final TextView achievement_desc=achievement_dialog.findViewById(R.id.achievement_description);
            achievement_desc.setText(tbs_achievement_desc);
            mCallback.text_format(achievement_desc, -5, true);

            //"Achievement Unlocked" announcement
            final TextView achievement_title_text = achievement_dialog.findViewById(R.id.achievement_unlocked_announcement);
            mCallback.text_format(achievement_title_text, -4, true);

            //Background
            achievement_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));

            final ImageView ribbon=achievement_dialog.findViewById(R.id.ribbon);
            // Plays the achievement sound; two seconds later the ribbon spins and shakes.
            achievement_dialog.setOnShowListener(new AchievementShowListener(this, ribbon));

            achievement_dialog.show();
        }
    }

    /**
     * Spins the view once, 380 degrees in 760 ms about its centre; NorbuShakeListener then shakes
     * it.
     */
    public final void achievement_animation(ImageView view) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 380,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(760);
        rotateAnimation.setAnimationListener(new NorbuShakeListener(this, view));
        view.startAnimation(rotateAnimation);
    }

    /**
     * rate() runs first, then OnlineFragment is added over this one and put on the back stack, so
     * the back key returns here.
     */
    private void rescue_backup() {
        mCallback.rate();

        Fragment fragment=new OnlineFragment();
        FragmentManager manager=getParentFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        // add, not replace, keeps this fragment and its view in place under the new one.
        transaction.add(R.id.container, fragment,"OnlineFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same shape as rescue_backup, but held back by click_moderator and opening ChooseFragment.
     */
    private void rescue_checkpoint() {
        if (mCallback.click_moderator()) {
            return;
        }

        mCallback.rate();

        Fragment fragment=new ChooseFragment();
        FragmentManager manager=getParentFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.add(R.id.container, fragment,"ChooseFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same as rescue_checkpoint, opening SettingsFragment instead.
     */
    private void rescue_settings() {
        if (mCallback.click_moderator()) {
            return;
        }

        mCallback.rate();

        Fragment fragment=new SettingsFragment();
        FragmentManager manager=getParentFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.add(R.id.container, fragment,"SettingsFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * A plain full-screen dialog with the colophon layout. Unlike the other dialogs in this class
     * it has no onTouchEvent override, so closing it is left to Dialog's default handling.
     */
    private void colophon() {
        Dialog colophon_diag = new Dialog(mCallback.mContext(),R.style.AppTheme);
        colophon_diag.requestWindowFeature(Window.FEATURE_NO_TITLE);
        colophon_diag.setContentView(R.layout.fragment_colophon);

        colophon_diag.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));

        colophon_diag.show();
    }

    /**
     * Magic at or above needed leads to the paragraph passed as win, and anything
     * lower leads to lose. With magic 40 and a threshold of 45, the player goes to
     * lose.
     */
    public final void magic_paragraph(int needed, int win, int lose) {
        if (mCallback.click_moderator()) {
            return;
        }

        regular_sound(true);
        // The check animation starts before the outcome is decided, so it looks the same on
        // success and failure.
        check_animation();

        // Equal to needed passes: at paragraph 321, magic 55 against 55 leads to 323, and 54 leads
        // to 322.
        if (mCallback.get("c2_magic",40)>=needed) {
            mCallback.set("c2_paragraph",win);
            connection_snack("Your magical affinity was powerful enough!");
        } else {
            mCallback.set("c2_paragraph",lose);
            connection_snack("Your magical affinity wasn't powerful enough\u2026");
        }
        button_landing();
    }

    /**
     * Plays the Lottie view shared by every stat check; it looks the view up through getView(), so
     * the fragment's view must exist.
     */
    public final void check_animation() {
        LottieAnimationView anim_check = getView().findViewById(R.id.check_animation);
        anim_check.playAnimation();
    }

    /**
     * Agility at or above needed leads to win, and anything lower leads to lose. With
     * agility 20 and a threshold of 20, the check passes.
     */
    public final void agility_paragraph (int needed, int win, int lose) {
        if (mCallback.click_moderator()) {
            return;
        }

        regular_sound(true);
        check_animation();

        // Paragraph 224 passes a lose target already chosen by the boots flag, so this method only
        // ever sees two plain ids.
        if (mCallback.get("c2_agility",20)>=needed) {
            mCallback.set("c2_paragraph",win);
            connection_snack("You were agile enough!");
        } else {
            mCallback.set("c2_paragraph",lose);
            connection_snack("You weren't agile enough…");
        }
        button_landing();
    }

    /**
     * Explains the six stats in a full-screen dialog, opened by button 6 at paragraph 70; the
     * paragraph does not change.
     */
    public final void dialog_tutorial_stats2() {

        //Tutorial dialog
        final Dialog tutorial_dialog = new Dialog(mCallback.mContext(), R.style.AppTheme) {
            // A touch that no view consumes closes the tutorial, unless click_moderator holds it
            // back.
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (mCallback.click_moderator()) {
                    return true;
                }

                dismiss();
                return true;
            }
        };

        tutorial_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tutorial_dialog.setContentView(R.layout.dialog_tutorial_stats2);

        //Defining texts
        TextView life_text=tutorial_dialog.findViewById(R.id.stats_tutorial_text_life);
        TextView magic_text=tutorial_dialog.findViewById(R.id.stats_tutorial_text_magic);
        TextView luck_text=tutorial_dialog.findViewById(R.id.stats_tutorial_text_luck);
        TextView agility_text=tutorial_dialog.findViewById(R.id.stats_tutorial_text_agility);
        TextView morale_text=tutorial_dialog.findViewById(R.id.stats_tutorial_text_morale);
        TextView wealth_text=tutorial_dialog.findViewById(R.id.stats_tutorial_text_wealth);
        mCallback.text_format(life_text, -2);
        mCallback.text_format(magic_text, -2);
        mCallback.text_format(luck_text, -2);
        mCallback.text_format(agility_text, -2);
        mCallback.text_format(morale_text, -2);
        mCallback.text_format(wealth_text, -2);

        TextView life_title=tutorial_dialog.findViewById(R.id.stats_tutorial_text_life_title);
        TextView magic_title=tutorial_dialog.findViewById(R.id.stats_tutorial_text_magic_title);
        TextView luck_title=tutorial_dialog.findViewById(R.id.stats_tutorial_text_luck_title);
        TextView agility_title=tutorial_dialog.findViewById(R.id.stats_tutorial_text_agility_title);
        TextView morale_title=tutorial_dialog.findViewById(R.id.stats_tutorial_text_morale_title);
        TextView wealth_title=tutorial_dialog.findViewById(R.id.stats_tutorial_text_wealth_title);
        mCallback.text_format(life_title, -1, true);
        mCallback.text_format(magic_title, -1, true);
        mCallback.text_format(luck_title, -1, true);
        mCallback.text_format(agility_title, -1, true);
        mCallback.text_format(morale_title, -1, true);
        mCallback.text_format(wealth_title, -1, true);

        tutorial_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));
        tutorial_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dInterface) {
                // The click sound plays when the dialog appears, so a press of button 6 at 70
                // plays it twice, once in button_action and once here.
                regular_sound(true);
            }
        });
        tutorial_dialog.setOnDismissListener(new PlayClickDismissListener(this));
        tutorial_dialog.show();
    }

    /**
     * Lets a place be visited once. The flag is set before moving on, and every later press plays
     * the denial sound and shows denial. A press that click_moderator holds back leaves it unset.
     */
    public final void visit_paragraph(String visit, int paragraph, String denial) {
        if (!mCallback.get(visit,false)) {
            mCallback.set(visit,true);
            if (!regular_paragraph(paragraph)) mCallback.set(visit,false);
        } else {
            regular_sound(false);
            mCallback.snack(denial,15000);
        }
    }

    /**
     * Moves to paragraph only when object_checked is set, through regular_paragraph and its
     * click_moderator gate. Without the item, the denied sound and text appear even while clicks
     * are held back. The item flag is only read, never cleared.
     */
    public final void item_check (String object_checked, int paragraph, String denial) {
        if (mCallback.get(object_checked,false)) {
            regular_paragraph(paragraph);
        } else {
            regular_sound(false);
            mCallback.snack(denial,15000);
        }
    }

    /**
     * Shows the string resource Q followed by the paragraph id as the story text. If that
     * resource is missing, getIdentifier gives 0 and getString throws.
     */
    public final void default_lay(int paragraph) {
        int tbs = getResources().getIdentifier("Q" + paragraph, "string", mCallback.mContext().getPackageName());
        norbu_text.setText(createHTMLText(getResources().getString(tbs)));
    }

    /**
     * Builds the inventory dialog with fifteen fixed slots. A slot is filled when the stored
     * paragraph has reached its threshold and the item flag is set, and hidden when the threshold
     * is reached without the flag. A touch outside the views, when allowed, clicks and closes, and
     * stopping the dialog plays the closing sound.
     */
    private void rescue_backpack() {
        // Built on getActivity(), where the other dialogs here use mCallback.mContext().
        Dialog backpack_dialog = new Dialog(getActivity(), R.style.AppTheme) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (mCallback.click_moderator()) {
                    return true;
                }

                mCallback.play_click();
                dismiss();
                return true;
            }

            // Dialog calls onStop as it goes away, so the closing sound plays however the backpack
            // is closed.
            @Override
            protected void onStop() {
                mCallback.play_backpack_down();
                super.onStop();
            }
        };

        backpack_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backpack_dialog.setContentView(R.layout.dialog_backpack);
        backpack_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));

        //Checbox 1
        final TextView backpack_card_title1 = backpack_dialog.findViewById(R.id.backpack_card_title1);
        final TextView backpack_card_detail1 = backpack_dialog.findViewById(R.id.backpack_card_detail1);
        final ImageView backpack_icon1 = backpack_dialog.findViewById(R.id.backpack_icon1);
        //Checbox 2
        final TextView backpack_card_title2 = backpack_dialog.findViewById(R.id.backpack_card_title2);
        final TextView backpack_card_detail2 = backpack_dialog.findViewById(R.id.backpack_card_detail2);
        final ImageView backpack_icon2 = backpack_dialog.findViewById(R.id.backpack_icon2);
        //Checbox 3
        final TextView backpack_card_title3 = backpack_dialog.findViewById(R.id.backpack_card_title3);
        final TextView backpack_card_detail3 = backpack_dialog.findViewById(R.id.backpack_card_detail3);
        final ImageView backpack_icon3 = backpack_dialog.findViewById(R.id.backpack_icon3);
        //Checbox 4
        final TextView backpack_card_title4 = backpack_dialog.findViewById(R.id.backpack_card_title4);
        final TextView backpack_card_detail4 = backpack_dialog.findViewById(R.id.backpack_card_detail4);
        final ImageView backpack_icon4 = backpack_dialog.findViewById(R.id.backpack_icon4);
        //Checbox 5
        final TextView backpack_card_title5 = backpack_dialog.findViewById(R.id.backpack_card_title5);
        final TextView backpack_card_detail5 = backpack_dialog.findViewById(R.id.backpack_card_detail5);
        final ImageView backpack_icon5 = backpack_dialog.findViewById(R.id.backpack_icon5);
        //Checbox 6
        final TextView backpack_card_title6 = backpack_dialog.findViewById(R.id.backpack_card_title6);
        final TextView backpack_card_detail6 = backpack_dialog.findViewById(R.id.backpack_card_detail6);
        final ImageView backpack_icon6 = backpack_dialog.findViewById(R.id.backpack_icon6);
        //Checbox 7
        final TextView backpack_card_title7 = backpack_dialog.findViewById(R.id.backpack_card_title7);
        final TextView backpack_card_detail7 = backpack_dialog.findViewById(R.id.backpack_card_detail7);
        final ImageView backpack_icon7 = backpack_dialog.findViewById(R.id.backpack_icon7);
        //Checbox 8
        final TextView backpack_card_title8 = backpack_dialog.findViewById(R.id.backpack_card_title8);
        final TextView backpack_card_detail8 = backpack_dialog.findViewById(R.id.backpack_card_detail8);
        final ImageView backpack_icon8 = backpack_dialog.findViewById(R.id.backpack_icon8);
        //Checbox 9
        final TextView backpack_card_title9 = backpack_dialog.findViewById(R.id.backpack_card_title9);
        final TextView backpack_card_detail9 = backpack_dialog.findViewById(R.id.backpack_card_detail9);
        final ImageView backpack_icon9 = backpack_dialog.findViewById(R.id.backpack_icon9);
        //Checbox 10
        final TextView backpack_card_title10 = backpack_dialog.findViewById(R.id.backpack_card_title10);
        final TextView backpack_card_detail10 = backpack_dialog.findViewById(R.id.backpack_card_detail10);
        final ImageView backpack_icon10 = backpack_dialog.findViewById(R.id.backpack_icon10);
        //Checbox 11
        final TextView backpack_card_title11 = backpack_dialog.findViewById(R.id.backpack_card_title11);
        final TextView backpack_card_detail11 = backpack_dialog.findViewById(R.id.backpack_card_detail11);
        final ImageView backpack_icon11 = backpack_dialog.findViewById(R.id.backpack_icon11);
        //Checbox 12
        final TextView backpack_card_title12 = backpack_dialog.findViewById(R.id.backpack_card_title12);
        final TextView backpack_card_detail12 = backpack_dialog.findViewById(R.id.backpack_card_detail12);
        final ImageView backpack_icon12 = backpack_dialog.findViewById(R.id.backpack_icon12);
        //Checbox 13
        final TextView backpack_card_title13 = backpack_dialog.findViewById(R.id.backpack_card_title13);
        final TextView backpack_card_detail13 = backpack_dialog.findViewById(R.id.backpack_card_detail13);
        final ImageView backpack_icon13 = backpack_dialog.findViewById(R.id.backpack_icon13);
        //Checbox 14
        final TextView backpack_card_title14 = backpack_dialog.findViewById(R.id.backpack_card_title14);
        final TextView backpack_card_detail14 = backpack_dialog.findViewById(R.id.backpack_card_detail14);
        final ImageView backpack_icon14 = backpack_dialog.findViewById(R.id.backpack_icon14);
        //Checbox 15
        final TextView backpack_card_title15 = backpack_dialog.findViewById(R.id.backpack_card_title15);
        final TextView backpack_card_detail15 = backpack_dialog.findViewById(R.id.backpack_card_detail15);
        final ImageView backpack_icon15 = backpack_dialog.findViewById(R.id.backpack_icon15);

        //All titles
        mCallback.text_format(backpack_card_title1, -1, true);
        mCallback.text_format(backpack_card_title2, -1, true);
        mCallback.text_format(backpack_card_title3, -1, true);
        mCallback.text_format(backpack_card_title4, -1, true);
        mCallback.text_format(backpack_card_title5, -1, true);
        mCallback.text_format(backpack_card_title6, -1, true);
        mCallback.text_format(backpack_card_title7, -1, true);
        mCallback.text_format(backpack_card_title8, -1, true);

        mCallback.text_format(backpack_card_title9, -1, true);
        mCallback.text_format(backpack_card_title10, -1, true);
        mCallback.text_format(backpack_card_title11, -1, true);
        mCallback.text_format(backpack_card_title12, -1, true);
        mCallback.text_format(backpack_card_title13, -1, true);
        mCallback.text_format(backpack_card_title14, -1, true);
        mCallback.text_format(backpack_card_title15, -1, true);

        //All details
        mCallback.text_format(backpack_card_detail1);
        mCallback.text_format(backpack_card_detail2);
        mCallback.text_format(backpack_card_detail3);
        mCallback.text_format(backpack_card_detail4);
        mCallback.text_format(backpack_card_detail5);
        mCallback.text_format(backpack_card_detail6);
        mCallback.text_format(backpack_card_detail7);
        mCallback.text_format(backpack_card_detail8);
        mCallback.text_format(backpack_card_detail9);
        mCallback.text_format(backpack_card_detail10);
        mCallback.text_format(backpack_card_detail11);
        mCallback.text_format(backpack_card_detail12);
        mCallback.text_format(backpack_card_detail13);
        mCallback.text_format(backpack_card_detail14);
        mCallback.text_format(backpack_card_detail15);

        //Defining items
        if (mCallback.get("c2_paragraph",1)>=101) {
            // Below paragraph 101 neither branch runs, so slot 1 keeps whatever the layout
            // defines. Slots 1 and 9 use 101 as their threshold; the other thirteen use 61.
            if (mCallback.get("flute",false)) {
                backpack_card_title1.setText("Flute");
                backpack_card_detail1.setText("You found this recorder in Prince Virlan's chambers. You could use it to convince people of your intentions.");
                backpack_icon1.setImageResource(R.drawable.backpack_flute_icon);
            } else {
                backpack_card_title1.setVisibility(View.GONE);
                backpack_card_detail1.setVisibility(View.GONE);
                backpack_icon1.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("hook",false)) {
                backpack_card_title2.setText("Hook");
                backpack_card_detail2.setText("You could sink its heavy metallic blade in both chasm walls to pull some slack on the stuck rope. But then you'd have to let go to use your hands!");
                backpack_icon2.setImageResource(R.drawable.backpack_hook_icon);
            } else {
                backpack_card_title2.setVisibility(View.GONE);
                backpack_card_detail2.setVisibility(View.GONE);
                backpack_icon2.setVisibility(View.GONE);
            }
        }

        // The pin slot follows the lapel flag, which 67 sets and 52 clears.
        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("lapel",false)) {
                backpack_card_title3.setText("Lapel pin");
                backpack_card_detail3.setText("A fanciful accessory, and the lord's most prized possession. Now cursed with dark magic."+"\n"+"\n"+"Boosts Magic."+"\n");
                backpack_icon3.setImageResource(R.drawable.backpack_pin_icon);
            } else {
                backpack_card_title3.setVisibility(View.GONE);
                backpack_card_detail3.setVisibility(View.GONE);
                backpack_icon3.setVisibility(View.GONE);
            }
        }


        // The shard slot follows the flag set at 24 and cleared at 318.
        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("shard", false)) {
                backpack_card_title4.setText("Ice shard");
                backpack_card_detail4.setText("Fairy magic. Now impossible to melt."+"\n"+"\n"+"Boosts Luck"+"\n");
                backpack_icon4.setImageResource(R.drawable.backpack_shard_icon);
            } else {
                backpack_card_title4.setVisibility(View.GONE);
                backpack_card_detail4.setVisibility(View.GONE);
                backpack_icon4.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("plugs", false)) {
                backpack_card_title5.setText("Ear plugs");
                backpack_card_detail5.setText("Why would you need this?");
                backpack_icon5.setImageResource(R.drawable.backpack_plugs_icon);
            } else {
                backpack_card_title5.setVisibility(View.GONE);
                backpack_card_detail5.setVisibility(View.GONE);
                backpack_icon5.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            // Ointment is set and cleared by many paragraphs; see the ointment cases in
            // button_landing.
            if (mCallback.get("ointment", false)) {
                backpack_card_title6.setText("Curative ointment");
                backpack_card_detail6.setText("Johann's favorite healing ointment.");
                backpack_icon6.setImageResource(R.drawable.backpack_ointment_icon);
            } else {
                backpack_card_title6.setVisibility(View.GONE);
                backpack_card_detail6.setVisibility(View.GONE);
                backpack_icon6.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            // The nymph slot follows the flag set at 70 and cleared at 269.
            if (mCallback.get("nymph", false)) {
                backpack_card_title7.setText("Nymph Messenger");
                backpack_card_detail7.setText("This humanoid figure brings forth a sensation of well-being in her close proximity.");
                backpack_icon7.setImageResource(R.drawable.nymph_messenger);
            } else {
                backpack_card_title7.setVisibility(View.GONE);
                backpack_card_detail7.setVisibility(View.GONE);
                backpack_icon7.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("berries", false)) {
                backpack_card_title8.setText("Red berries");
                backpack_card_detail8.setText("A spiritual ally from the hound recognizes these units as something worth eating…");
                backpack_icon8.setImageResource(R.drawable.berries);
            } else {
                backpack_card_title8.setVisibility(View.GONE);
                backpack_card_detail8.setVisibility(View.GONE);
                backpack_icon8.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=101) {
            if (mCallback.get("sealgheal", false)) {
                backpack_card_title9.setText("Seal of Sealgheal");
                backpack_card_detail9.setText("A badge with the Saint's likeness, given to you so you could ask the Saint for favors.");
                backpack_icon9.setImageResource(R.drawable.sealgheal);
            } else {
                backpack_card_title9.setVisibility(View.GONE);
                backpack_card_detail9.setVisibility(View.GONE);
                backpack_icon9.setVisibility(View.GONE);
            }
        }

        // Slots 10 to 13 and 15 are the shop items bought at 245 and dropped at 239. A dropped
        // item has its flag false, so its slot is hidden here even though ditched_ remembers it.
        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("coat", false)) {
                backpack_card_title10.setText("Coat");
                backpack_card_detail10.setText("A fine red coat worn by mountain folk, also known as a croc rosho.\n" +
                        "\n" +
                        "Aesthetically pleasing.");
                backpack_icon10.setImageResource(R.drawable.norbu_coat);
            } else {
                backpack_card_title10.setVisibility(View.GONE);
                backpack_card_detail10.setVisibility(View.GONE);
                backpack_icon10.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("axe", false)) {
                backpack_card_title11.setText("Axe");
                backpack_card_detail11.setText("An ordinary one, yet tall and strong!");
                backpack_icon11.setImageResource(R.drawable.norbu_axe);
            } else {
                backpack_card_title11.setVisibility(View.GONE);
                backpack_card_detail11.setVisibility(View.GONE);
                backpack_icon11.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("boots", false)) {
                backpack_card_title12.setText("Boots");
                backpack_card_detail12.setText("Some brown leather cowboy boots with red flame embroidery. Would definitely come in handy if you needed to jump inside a fire, though you should assure a proper fit first.");
                backpack_icon12.setImageResource(R.drawable.norbu_boots);
            } else {
                backpack_card_title12.setVisibility(View.GONE);
                backpack_card_detail12.setVisibility(View.GONE);
                backpack_icon12.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("spade", false)) {
                backpack_card_title13.setText("Spade");
                backpack_card_detail13.setText("Not the most effective weapon, but a solid one.");
                backpack_icon13.setImageResource(R.drawable.norbu_spade);
            } else {
                backpack_card_title13.setVisibility(View.GONE);
                backpack_card_detail13.setVisibility(View.GONE);
                backpack_icon13.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            // Gloves come from paragraph 157.
            if (mCallback.get("gloves", false)) {
                backpack_card_title14.setText("Gloves");
                backpack_card_detail14.setText("Bread dough works as an effective but temporary filler.");
                backpack_icon14.setImageResource(R.drawable.norbu_gloves);
            } else {
                backpack_card_title14.setVisibility(View.GONE);
                backpack_card_detail14.setVisibility(View.GONE);
                backpack_icon14.setVisibility(View.GONE);
            }
        }

        if (mCallback.get("c2_paragraph",1)>=61) {
            if (mCallback.get("switchblade", false)) {
                backpack_card_title15.setText("Switchblade");
                backpack_card_detail15.setText("Has been in your family for generations; no one knows what it did to earn that!");
                backpack_icon15.setImageResource(R.drawable.norbu_switchblade);
            } else {
                backpack_card_title15.setVisibility(View.GONE);
                backpack_card_detail15.setVisibility(View.GONE);
                backpack_icon15.setVisibility(View.GONE);
            }
        }


        backpack_dialog.show();
        // The opening sound follows show(); its counterpart is the closing sound in onStop above.
        mCallback.play_backpack_up();
    }

    /**
     * Fills the single placeholder of string Q plus the stored paragraph with replacement as text.
     * At paragraph 14, lay_variable(20) formats Q14 with 20, so that string must hold one format
     * placeholder.
     */
    public final void lay_variable(int replacement) {
        int paragraph=mCallback.get("c2_paragraph",1);
        int tbs = mCallback.mContext().getResources().getIdentifier("Q" + paragraph, "string", mCallback.mContext().getPackageName());
        norbu_text.setText(createHTMLText(getResources().getString(tbs, String.valueOf(replacement))));
    }

    /**
     * Two-value form: first and second fill the first and second placeholders, as at 38, where 20
     * and 10 are the luck and life lost.
     */
    public final void lay_variable(int first, int second) {
        int paragraph=mCallback.get("c2_paragraph",1);
        int tbs = mCallback.mContext().getResources().getIdentifier("Q" + paragraph, "string", mCallback.mContext().getPackageName());
        norbu_text.setText(createHTMLText(getResources().getString(tbs, String.valueOf(first), String.valueOf(second))));
    }

    /**
     * Shows the ghost dialog and adds StoneFragment behind it on the back stack. c2_ghost is
     * cleared right after show, so the ghost appears once for each death that set it, and a later
     * death_paragraph without a new death goes straight to StoneFragment.
     */
    public final void ghost() {
        Dialog ghost_dialog = new Dialog(mCallback.mContext(),R.style.AppTheme) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // A touch that no view consumes clicks and closes the ghost, unless held back.
                if (mCallback.click_moderator()) {
                    return true;
                }

                mCallback.play_click();
                dismiss();
                return true;
            }
        };
        ghost_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ghost_dialog.setContentView(R.layout.dialog_ghost);
        ghost_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));
        // Plays the ghost sound and brings in the ghost's text and icon.
        ghost_dialog.setOnShowListener(new GhostShowListener(this, ghost_dialog));

        ghost_dialog.show();
        // Cleared after show, and before the fragment transaction, so the flag is off even if the
        // transaction fails.
        mCallback.set("c2_ghost", false);

        Fragment fragment=new StoneFragment();
        FragmentManager manager=getParentFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.add(R.id.container, fragment,"StoneFragment");
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * The first call for a given flag goes to first and sets the flag, and every later call goes
     * to later.
     * A first call that click_moderator holds back leaves the flag unset.
     * Paragraphs 32, 37, 38, 40 and 67 all use delay, so only the first of them reached leads to
     * 29 and the rest lead to 34.
     */
    public final void countdown_paragraph(String tbs_countdown, int first, int later, String date) {
        //Which countdown, and if ended go to this paragraph
        if (!mCallback.get(tbs_countdown, false)) {
            mCallback.set(tbs_countdown, true);
            if (!regular_paragraph(first)) mCallback.set(tbs_countdown, false);
        } else {
            regular_paragraph(later);
        }
    }

    /**
     * Rolls against luck and moves to win or lose. With luck 50, rollables is 49, so a roll of 49
     * or less wins and 50 or more loses. Held back by click_moderator like the other checks.
     */
    public final void luck_paragraph(int win, int lose) {
        if (mCallback.click_moderator()) {
            return;
        }

        regular_sound(true);
        check_animation();

        int rollables=mCallback.get("c2_luck",50)-1;
        // The roll draws from ValuesClass.rand, a static source shared outside this class.
        int roll=ValuesClass.rand.nextInt(100);

        boolean lucky_bastard;
        // Only a roll above rollables loses; with rollables 49, a roll of exactly 49 is a win.
        if (roll>rollables) {
            lucky_bastard=false;
        } else {
            lucky_bastard=true;
        }

        // Both outcomes store the destination, post a message and land; only the id and the
        // message differ.
        if (lucky_bastard) {
            mCallback.set("c2_paragraph",win);
            connection_snack(getString(R.string.message_lucky));
        } else {
            mCallback.set("c2_paragraph",lose);
            connection_snack(getString(R.string.message_unlucky));
        }
        button_landing();
    }

    /**
     * Adjusts a stat by change, starting from its stored value. The defaults here are life
     * 30, magic 40, luck 50, agility 20, morale 30 and wealth 50. They must match the defaults
     * used in every other read in this class, or a fresh game shows one number and changes
     * another. An unknown stat starts from 0.
     */
    public final void change_stat(final String stat, final int change) {
        change_stat(stat,

                Objects.equals(stat, "c2_life") ?
                        mCallback.get("c2_life", 30) :

                Objects.equals(stat, "c2_magic") ?
                        mCallback.get("c2_magic", 40) :

                Objects.equals(stat, "c2_luck") ?
                        mCallback.get("c2_luck", 50) :

                Objects.equals(stat, "c2_agility") ?
                        mCallback.get("c2_agility", 20) :

                Objects.equals(stat, "c2_morale") ?
                        mCallback.get("c2_morale", 30) :

                Objects.equals(stat, "c2_wealth") ?
                        mCallback.get("c2_wealth", 50) : 0

                , change);
    }

    /**
     * Draws the paragraph stored in c2_paragraph: hands its song to pick_song, sets the story text
     * (plain, with numbers filled in, with a checkpoint, or with item alphas), fills b1 to b6 from
     * strings H to M plus the id, and shows the first z frames with a slide-in. It reads only
     * stored state, so onResume can use it to redraw and button_landing to show a new paragraph.
     * An id of 330 or more indexes past both arrays and throws.
     */
    public final void lay_next(boolean autoscroll) {
        int y=mCallback.get("c2_paragraph",1);

        if (autoscroll) {
            // Only moves that land on a new paragraph pass true; onResume passes false and leaves
            // the scroll where it is.
            rolador.fullScroll(NestedScrollView.FOCUS_UP);
        }

        //############################ START LOADING PARAGRAPH AND MUSIC ##############################

        //Select music to play according to pre-determined matrix
        mCallback.pick_song(song_matrix[y]);

        //Attribute tags to paragraphs
        switch (y) {
            // Ids listed here need more than default_lay: placeholders filled by lay_variable, a
            // checkpoint, or item alphas. The numbers are the amounts button_landing applies for
            // the same id, so 14 shows 20 because landing there takes 20 life.
            case 14:
                lay_variable(20);
                break;
            case 16:
                lay_variable(20);
                break;
            case 22:
                lay_variable(5);
                break;
            case 24:
                lay_variable(5);
                break;
            case 28:
                // Checkpoints with plain text let lay_checkpoint draw them by passing true; 47,
                // 113 and 123 pass false and draw through lay_variable instead.
                lay_checkpoint("c2a", y, true);
                break;
            case 31:
                lay_variable(5);
                break;
            case 32:
                lay_variable(10);
                break;
            case 38:
                // The order follows the placeholders: luck 20 first, then life 10, matching case
                // 38 of button_landing.
                lay_variable(20,10);
                break;
            case 47:
                // 47 records a checkpoint and also shows the 5 morale that landing there adds.
                lay_checkpoint("c2b", y, false);
                lay_variable(5);
                break;
            case 52:
                lay_variable(50);
                break;
            case 54:
                lay_checkpoint("c2c", y, true);
                break;
            case 55:
                lay_variable(15);
                break;
            case 58:
                lay_checkpoint("c2d", y, true);
                break;
            case 62:
                lay_variable(20);
                break;
            case 64:
                lay_variable(5);
                break;
            case 67:
                lay_variable(50);
                break;
            case 105:
                lay_variable(10);
                break;
            case 108:
                lay_variable(15);
                break;
            case 113:
                lay_checkpoint("c2f", y, false);
                lay_variable(5);
                break;
            case 117:
                lay_variable(10);
                break;
            case 118:
                lay_variable(25);
                break;
            case 120:
                lay_variable(10);
                break;
            case 121:
                lay_variable(10);
                break;
            case 122:
                // The second value is the coin count button_landing stored for 122; the default 0
                // only appears if that key was never written.
                lay_variable(10, mCallback.get("stolen_money",0));
                break;
            case 123:
                lay_checkpoint("c2e", y, false);
                lay_variable(5);
                break;
            case 128:
                lay_variable(15);
                break;
            case 129:
                lay_variable(20,10);
                break;
            case 130:
                lay_variable(20);
                break;
            case 131:
                lay_variable(5);
                break;
            case 136:
                lay_variable(10);
                break;
            case 139:
                lay_variable(5);
                break;
            case 144:
                lay_variable(10);
                break;
            case 154:
                lay_variable(5);
                break;
            case 155:
                lay_variable(25);
                break;
            case 160:
                lay_variable(25);
                break;
            case 163:
                lay_variable(5);
                break;
            case 164:
                lay_variable(20);
                break;
            case 165:
                // 10 is the luck button_landing takes at 165, and 30 the horse price pay_paragraph
                // charges from this paragraph.
                lay_variable(10,30);
                break;
            case 201:
                lay_checkpoint("c2g", y, true);
                break;
            case 202:
                // 202 raises both life and morale by 5, so both placeholders get 5.
                lay_variable(5,5);
                break;
            case 207:
                lay_variable(10);
                break;
            case 208:
                lay_variable(5);
                break;
            case 210:
                lay_variable(5);
                break;
            case 216:
                lay_variable(5);
                break;
            case 222:
                lay_variable(10,5);
                break;
            case 226:
                lay_variable(20);
                break;
            case 234:
                lay_variable(15);
                break;
            case 235:
                lay_variable(5);
                break;
            case 239: {
                // 239 draws its text as default_lay would, reading c2_paragraph again into as,
                // which equals y here.
                int as = mCallback.get("c2_paragraph", 1);
                int ws = mCallback.mContext().getResources().getIdentifier("Q" + as, "string", mCallback.mContext().getPackageName());

                norbu_text.setText(createHTMLText(getResources().getString(ws)));

                // b1 to b5 map to coat, axe, boots, spade and switchblade, the same order
                // button_action uses for 239 and 245.
                ditch_alphas("coat", b1);
                ditch_alphas("axe", b2);
                ditch_alphas("boots", b3);
                ditch_alphas("spade", b4);
                ditch_alphas("switchblade", b5);

                break;
            }
            case 241:
                lay_variable(10);
                break;
            case 242:
                lay_variable(10);
                break;
            case 244:
                lay_variable(15);
                break;
            case 245: {
                // 245 is the shop and draws its text the same way before setting alphas.
                int as = mCallback.get("c2_paragraph", 1);
                int ws = mCallback.mContext().getResources().getIdentifier("Q" + as, "string", mCallback.mContext().getPackageName());

                // The shop string takes five prices, all 10, which must agree with the prices
                // buy_paragraph receives in button_action.
                norbu_text.setText(createHTMLText(getResources().getString(ws, String.valueOf(10), String.valueOf(10), String.valueOf(10), String.valueOf(10), String.valueOf(10))));

                purchase_alphas("coat", b1);
                purchase_alphas("axe", b2);
                purchase_alphas("boots", b3);
                purchase_alphas("spade", b4);
                purchase_alphas("switchblade", b5);
                break;
            }
            case 250:
                lay_variable(15);
                break;
            case 258:
                lay_variable(5);
                break;
            case 261:
                lay_variable(5);
                break;
            case 264:
                lay_variable(90);
                break;
            case 269:
                lay_checkpoint("c2h", y, true);
                break;
            case 270:
                lay_variable(5);
                break;
            case 307:
                lay_variable(5);
                break;
            case 309:
                lay_variable(15);
                break;
            case 311:
                lay_variable(15);
                break;
            case 312:
                lay_variable(15);
                break;
            case 325:
                lay_checkpoint("c2i", y, true);
                break;
            //Default lineation
            default:
                // Every other id uses Q plus the id as is; with no such string, getIdentifier
                // gives 0 and getString throws.
                default_lay(y);
                break;
        }

        //Select button layout
        int z=button_visibility_matrix[y];
        // Labels come from H, I, J, K, L and M plus the id, one letter per button position. With
        // id 13 and z 4, H13 to K13 fill b1 to b4 and b5, b6 are cleared. Only the first z letters
        // are looked up, so each paragraph needs those strings and no more.
        if (z>0) {
            int tbs = getResources().getIdentifier("H" + y, "string", mCallback.mContext().getPackageName());
            b1.setText(createHTMLText(getResources().getString(tbs)));
        } else {
            // Clearing unused labels keeps text from the previous paragraph off buttons that will
            // be hidden.
            b1.setText("");
        }

        if (z>1) {
            int tbs = getResources().getIdentifier("I" + y, "string", mCallback.mContext().getPackageName());
            b2.setText(createHTMLText(getResources().getString(tbs)));
        } else {
            b2.setText("");
        }

        if (z>2) {
            int tbs = getResources().getIdentifier("J" + y, "string", mCallback.mContext().getPackageName());
            b3.setText(createHTMLText(getResources().getString(tbs)));
        } else {
            b3.setText("");
        }

        if (z>3) {
            int tbs = getResources().getIdentifier("K" + y, "string", mCallback.mContext().getPackageName());
            b4.setText(createHTMLText(getResources().getString(tbs)));
        } else {
            b4.setText("");
        }

        if (z>4) {
            int tbs = getResources().getIdentifier("L" + y, "string", mCallback.mContext().getPackageName());
            b5.setText(createHTMLText(getResources().getString(tbs)));
        } else {
            b5.setText("");
        }

        if (z>5) {
            int tbs = getResources().getIdentifier("M" + y, "string", mCallback.mContext().getPackageName());
            b6.setText(createHTMLText(getResources().getString(tbs)));
        } else {
            b6.setText("");
        }

        // One slide-in animation is shared by all visible frames, so they enter together.
        Animation animSlideIn = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.slide_in_right);

        //Show and hide button animation
        b1_frame.clearAnimation();
        // Animations still running from the previous paragraph are cleared before visibility
        // changes and the new slide-in.
        b2_frame.clearAnimation();
        b3_frame.clearAnimation();
        b4_frame.clearAnimation();
        b5_frame.clearAnimation();
        b6_frame.clearAnimation();

        // z picks how many frames show, always the first z in order. A value outside 0 to 6
        // matches no case and leaves visibility as it was.
        switch (z) {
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
                b1_frame.startAnimation(animSlideIn);
                break;
            case 2:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.GONE);
                b4_frame.setVisibility(View.GONE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);
                b1_frame.startAnimation(animSlideIn);
                b2_frame.startAnimation(animSlideIn);
                break;
            case 3:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.GONE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);
                b1_frame.startAnimation(animSlideIn);
                b2_frame.startAnimation(animSlideIn);
                b3_frame.startAnimation(animSlideIn);
                break;
            case 4:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.VISIBLE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);
                b1_frame.startAnimation(animSlideIn);
                b2_frame.startAnimation(animSlideIn);
                b3_frame.startAnimation(animSlideIn);
                b4_frame.startAnimation(animSlideIn);
                break;
            case 5:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.VISIBLE);
                b5_frame.setVisibility(View.VISIBLE);
                b6_frame.setVisibility(View.GONE);
                b1_frame.startAnimation(animSlideIn);
                b2_frame.startAnimation(animSlideIn);
                b3_frame.startAnimation(animSlideIn);
                b4_frame.startAnimation(animSlideIn);
                b5_frame.startAnimation(animSlideIn);
                break;
            case 6:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.VISIBLE);
                b5_frame.setVisibility(View.VISIBLE);
                b6_frame.setVisibility(View.VISIBLE);
                b1_frame.startAnimation(animSlideIn);
                b2_frame.startAnimation(animSlideIn);
                b3_frame.startAnimation(animSlideIn);
                b4_frame.startAnimation(animSlideIn);
                b5_frame.startAnimation(animSlideIn);
                b6_frame.startAnimation(animSlideIn);
                break;
        }


    }

    /**
     * Turns a string resource's HTML into styled text for the story and the button labels: parses
     * it, trims trailing whitespace, marks the whole text as English with a LocaleSpan, and turns
     * [img src=name/] tags into inline drawables. Images are sized to norbu_text's line height
     * even when the result goes to a button label.
     */
    public final Spannable createHTMLText(String text) {
        final Spanned original;
        // FROM_HTML_MODE_LEGACY on Android N and later matches the parsing of the older
        // one-argument call used below N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            original = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            original = Html.fromHtml(text);
        }

        // Need to trim spaces manually
        int len = original.length();
        // Walks back from the end past whitespace, which Html.fromHtml can leave as trailing line
        // breaks. With Hi followed by two line breaks (length 4), len stops at 1 and limit is 2,
        // so Hi is kept. Empty or all-whitespace text gives limit 0 and an empty result.
        while (--len >= 0 && Character.isWhitespace(original.charAt(len))) {}
        int limit = len + 1;

        CharSequence trimmed = original.subSequence(0, limit);

        SpannableString spannable = new SpannableString(trimmed);
        // INCLUSIVE_INCLUSIVE over the full length puts every character of the result under the
        // English locale.
        spannable.setSpan(new LocaleSpan(Locale.ENGLISH), 0, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The image pass runs after the trim, on the final text.
        add_image_spans(spannable, norbu_text.getLineHeight());
        return spannable;
    }

    /**
     * Shop look at 245: an owned item is dimmed to 0.5 and an unowned one shown at full alpha, the
     * same states buy_paragraph sets after each press.
     */
    public final void purchase_alphas(String object_is_owned, TextView purchase_button) {
        if (mCallback.get(object_is_owned,false)) {
            purchase_button.setAlpha(0.5f);
        } else {
            purchase_button.setAlpha(1f);
        }
    }

    /**
     * Look at 239, the reverse of the shop: an item held now, or ditched earlier, shows at full
     * alpha, and only an item never held is dimmed to 0.5.
     */
    public final void ditch_alphas(String object_is_owned, TextView ditch_button) {
        if (mCallback.get(object_is_owned,false)) {
            ditch_button.setAlpha(1f);
        } else if (mCallback.get("ditched_"+object_is_owned,false)) {
            ditch_button.setAlpha(1f);
        } else {
            ditch_button.setAlpha(0.5f);
        }
    }

    /**
     * Toggles an item at 239. Owned: drop it, dim the button and set ditched_ plus the key so it
     * can be taken back. Ditched earlier: take it back at full alpha, with ditched_ left set.
     * Never owned: denied sound and text. With axe owned, the first press clears axe and sets
     * ditched_axe, and the second sets axe again.
     */
    public final void ditch_paragraph(String object_is_owned, TextView purchase_button) {
        if (mCallback.get(object_is_owned,false)) {
            regular_sound(true);
            mCallback.set(object_is_owned,false);
            purchase_button.setAlpha(0.5f);
            mCallback.set("ditched_"+object_is_owned,true); //Remember that it was acquired
        } else if (mCallback.get("ditched_"+object_is_owned,false)) {
            regular_sound(true);
            mCallback.set(object_is_owned,true);
            purchase_button.setAlpha(1f);
        } else {
            regular_sound(false);
            mCallback.snack("You don't own this object!", 15000);
        }
    }

    /**
     * Toggles a shop item at 245: buys when the item is not owned and wealth covers the price, and
     * sells it back for the full price when owned. With wealth 15 and price 10, buying leaves 5
     * and a second press returns 15; with wealth 5 the purchase is refused. No click_moderator
     * check applies.
     */
    public final void buy_paragraph(String item_to_own, int price, TextView purchase_button) {

        if (!mCallback.get(item_to_own,false)) {

            // Equal wealth is enough: 10 coins buy a 10-coin item and leave 0.
            if (mCallback.get("c2_wealth", 50) >= price) {

                regular_sound(true);
                mCallback.set(item_to_own, true); //Save that object was bought
                // The two-argument change_stat reads the current wealth as the base, so this
                // subtracts price from the stored amount and updates the badge.
                change_stat("c2_wealth", -price); //Taking coins
                purchase_button.setAlpha(0.5f); //Show that you bought

            } else {

                regular_sound(false);
                story_snack(getString(R.string.message_not_enough_coins));
            }

        } else {

            // Selling needs no wealth check and always refunds the price given here, so the same
            // price must be passed on both presses.
            regular_sound(true);
            mCallback.set(item_to_own, false); //Toggle object owning
            change_stat("c2_wealth", price); //Refund the price
            purchase_button.setAlpha(1f); //So you can show that you are selling

        }

    }

    /**
     * Finds each [img src=name/] tag and covers it with an ImageSpan of the drawable of that name,
     * a lineHeight square. Returns true when at least one span was placed; the two callers here
     * ignore the result.
     */
    public final boolean add_image_spans(Spannable spannable, float lineHeight) {
        // \Q and \E quote the literal parts, so the pattern matches [img src=abc_1/] with group 1
        // as abc_1; the name may hold only letters, digits and underscores.
        Pattern regex = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
        boolean imageFound = false;
        Matcher matcher = regex.matcher(spannable);

        while (matcher.find()) {

            // ImageSpans inside the tag's range are removed one by one; if one reaches outside the
            // tag, the loop stops and no new span is placed for this tag.
            ImageSpan[] spans = spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class);

            boolean allSpansInside = true;
            for (ImageSpan span : spans) {
                int spanStart = spannable.getSpanStart(span);
                int spanEnd = spannable.getSpanEnd(span);

                if (spanStart < matcher.start() || spanEnd > matcher.end()) {
                    allSpansInside = false;
                    break;
                } else {
                    spannable.removeSpan(span);
                }
            }

            String id = spannable.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
            // getIdentifier gives 0 for an unknown name and getDrawable(0) then throws, so every
            // name used in a tag needs a drawable.
            int drawableResourceId = getResources().getIdentifier(id, "drawable", mCallback.mContext().getPackageName());
            Drawable drawable = getResources().getDrawable(drawableResourceId);

            int size = (int) lineHeight;
            // Square bounds one line tall, cut to int: a line height of 42 gives a 42 by 42 image.
            drawable.setBounds(0, 0, size, size);

            if (allSpansInside) {
                spannable.setSpan(
                        new ImageSpan(drawable),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                imageFound = true;
            }
        }
        return imageFound;
    }

    /**
     * Shows text in the notification line, parsed as createHTMLText does but with images sized to
     * this view's own line height. Each call replaces the previous text, so only the latest
     * message shows.
     */
    public final void connection_snack(String text) {
        final Spanned original;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            original = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            original = Html.fromHtml(text);
        }

        // Need to trim spaces manually
        int len = original.length();
        while (--len >= 0 && Character.isWhitespace(original.charAt(len))) {}
        int limit = len + 1;

        CharSequence trimmed = original.subSequence(0, limit);

        SpannableString spannable = new SpannableString(trimmed);
        spannable.setSpan(new LocaleSpan(Locale.ENGLISH), 0, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        add_image_spans(spannable, notification_text.getLineHeight());
        notification_text.setText(spannable);

        // Shown here and hidden only by button_action, so a message stays through dialogs until
        // the next button press.
        notification_text.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a press of frame button_number, 1 to 6, at the stored paragraph to an action. The
     * notification is hidden and cleared first, so only messages from this press remain.
     * Paragraphs and buttons with no case do nothing further. Any id a case leads to needs a
     * nonzero button count, or the player lands with no frames shown.
     */
    public final void button_action(int button_number) {

        notification_text.setVisibility(View.GONE);
        notification_text.setText("");

        switch (mCallback.get("c2_paragraph",1)) {
            case 1:
                // Paragraph 1 leads straight to 70, where a starting stat boost is chosen before
                // paragraph 2.
                if (button_number==1) {
                    regular_paragraph(70);
                }
                break;
            case 2:
                if (button_number==1) {
                    regular_paragraph(3);
                } else if (button_number==2) {
                    regular_paragraph(13);
                }
                break;
            case 3:
                if (button_number==1) {
                    regular_paragraph(4);
                } else if (button_number==2) {
                    regular_paragraph(5);
                } else if (button_number==3) {
                    regular_paragraph(16);
                }
                break;
            case 4:
                if (button_number==1) {
                    // death_paragraph leaves c2_paragraph as it is and opens the ghost or
                    // StoneFragment; no landing runs.
                    death_paragraph();
                }
                break;
            case 5:
                if (button_number==1) {
                    regular_paragraph(6);
                } else if (button_number==2) {
                    regular_paragraph(7);
                } else if (button_number==3) {
                    regular_paragraph(19);
                }
                break;
            case 6:
                if (button_number==1) {
                    regular_paragraph(18);
                } else if (button_number==2) {
                    regular_paragraph(20);
                }
                break;
            case 7:
                if (button_number==1) {
                    regular_paragraph(8);
                }
                break;
            case 8:
                if (button_number==1) {
                    // Agility 20 or more leads to 15, anything lower to 14, where button_landing
                    // takes 20 life.
                    agility_paragraph(20,15,14);
                }
                break;
            case 9:
                if (button_number==1) {
                    regular_paragraph(13);
                }
                break;
            case 10:
                if (button_number==1) {
                    regular_paragraph(11);
                } else if (button_number==2) {
                    regular_paragraph(12);
                }
                break;
            case 11:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 12:
                if (button_number==1) {
                    agility_paragraph(20, 61, 62);
                }
                break;
            case 13:
                if (button_number==1) {
                    regular_paragraph(65);
                } else if (button_number==2) {
                    regular_paragraph(33);
                } else if (button_number==3) {
                    regular_paragraph(26);
                } else if (button_number==4) {
                    regular_paragraph(3);
                }
                break;
            case 14:
                if (button_number==1) {
                    regular_paragraph(10);
                }
                break;
            case 15:
                if (button_number==1) {
                    regular_paragraph(10);
                }
                break;
            case 16:
                if (button_number==1) {
                    regular_paragraph(20);
                } else if (button_number==2) {
                    regular_paragraph(17);
                } else if (button_number==3) {
                    // Only a wealth of 20 or more lets the move through; this branch reads wealth
                    // but does not change it. With 19 coins the not-enough message shows and the
                    // paragraph stays.
                    if (mCallback.get("c2_wealth",50) >= 20) {
                        regular_paragraph(21);
                    } else {
                        regular_sound(false);
                        story_snack(getString(R.string.message_not_enough_coins));
                    }
                }
                break;
            case 17:
                if (button_number==1) {
                    regular_paragraph(50);
                } else if (button_number==2) {
                    regular_paragraph(60);
                }
                break;
            case 18:
                if (button_number==1) {
                    regular_paragraph(7);
                } else if (button_number==2) {
                    regular_paragraph(19);
                }
                break;
            case 19:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 20:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 21:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 22:
                if (button_number==1) {
                    regular_paragraph(24);
                }
                break;
            case 23:
                if (button_number==1) {
                    regular_paragraph(10);
                }
                break;
            case 24:
                if (button_number==1) {
                    // The lapel flag from 67 picks the route: with the pin to 48, without it to
                    // 49.
                    if (mCallback.get("lapel",false)) {
                        regular_paragraph(48);
                    } else {
                        regular_paragraph(49);
                    }
                }
                break;
            case 25:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 26:
                if (button_number==1) {
                    regular_paragraph(10);
                } else if (button_number==2) {
                    regular_paragraph(63);
                } else if (button_number==3) {
                    regular_paragraph(27);
                }
                break;
            case 27:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 28:
                if (button_number==1) {
                    regular_paragraph(101);
                }
                break;
            case 29:
                if (button_number==1) {
                    regular_paragraph(33);
                } else if (button_number==2) {
                    regular_paragraph(3);
                }
                break;
            case 30:
                if (button_number==1) {
                    // Luck roll at 30: a win leads to 68, a loss to 31.
                    luck_paragraph(68,31);
                }
                break;
            case 31:
                if (button_number==1) {
                    regular_paragraph(32);
                }
                break;
            case 32:
                if (button_number==1) {
                    countdown_paragraph("delay", 29, 34, null);
                }
                break;
            case 33:
                if (button_number==1) {
                    // Each furniture choice works once; its visited_ key stays set, so coming back
                    // to 33 from 35 or 69 blocks a repeat with the denial text.
                    visit_paragraph("visited_kingbed", 30, "You already explored the bed.");
                } else if (button_number==2) {
                    visit_paragraph("visited_desk", 36, "You already checked everywhere around the desk.");
                } else if (button_number==3) {
                    visit_paragraph("visited_throne", 40, "You already checked the armchair.");
                } else if (button_number==4) {
                    visit_paragraph("visited_hearth", 35, "You already explored inside and outside of the hearth.");
                }
                break;
            case 34:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 35:
                if (button_number==1) {
                    regular_paragraph(42);
                } else if (button_number==2) {
                    regular_paragraph(41);
                } else if (button_number==3) {
                    regular_paragraph(33);
                }
                break;
            case 36:
                if (button_number==1) {
                    luck_paragraph(37, 38);
                }
                break;
            case 37:
                if (button_number==1) {
                    regular_paragraph(39);
                } else if (button_number==2) {
                    regular_paragraph(67);
                } else if (button_number==3) {
                    countdown_paragraph("delay", 29, 34, null);
                }
                break;
            case 38:
                if (button_number==1) {
                    countdown_paragraph("delay", 29, 34, null);
                }
                break;
            case 39:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 40:
                if (button_number==1) {
                    countdown_paragraph("delay", 29, 34, null);
                }
                break;
            case 41:
                if (button_number==1) {
                    regular_paragraph(45);
                }
                break;
            case 42:
                if (button_number==1) {
                    luck_paragraph(43, 44);
                }
                break;
            case 43:
                if (button_number==1) {
                    regular_paragraph(45);
                }
                break;
            case 44:
                if (button_number==1) {
                    regular_paragraph(34);
                }
                break;
            case 45:
                if (button_number==1) {
                    // Three of the four choices here, and three at 46, lead to the same paragraph
                    // 69; one at each leads on.
                    regular_paragraph(46);
                } else if (button_number==2) {
                    regular_paragraph(69);
                } else if (button_number==3) {
                    regular_paragraph(69);
                } else if (button_number==4) {
                    regular_paragraph(69);
                }
                break;
            case 46:
                if (button_number==1) {
                    regular_paragraph(69);
                } else if (button_number==2) {
                    regular_paragraph(69);
                } else if (button_number==3) {
                    regular_paragraph(47);
                } else if (button_number==4) {
                    regular_paragraph(69);
                }
                break;
            case 47:
                if (button_number==1) {
                    regular_paragraph(101);
                }
                break;
            case 48:
                if (button_number==1) {
                    regular_paragraph(52);
                } else if (button_number==2) {
                    regular_paragraph(53);
                }
                break;
            case 49:
                if (button_number==1) {
                    luck_paragraph(56, 55);
                }
                break;
            case 50:
                if (button_number==1) {
                    regular_paragraph(59);
                } else if (button_number==2) {
                    regular_paragraph(23);
                }
                break;
            case 51:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 52:
                if (button_number==1) {
                    regular_paragraph(49);
                }
                break;
            case 53:
                if (button_number==1) {
                    regular_paragraph(49);
                }
                break;
            case 54:
                if (button_number==1) {
                    regular_paragraph(101);
                }
                break;
            case 55:
                if (button_number==1) {
                    regular_paragraph(54);
                }
                break;
            case 56:
                if (button_number==1) {
                    regular_paragraph(54);
                }
                break;
            case 57:
                if (button_number==1) {
                    regular_paragraph(58);
                }
                break;
            case 58:
                if (button_number==1) {
                    regular_paragraph(101);
                }
                break;
            case 59:
                if (button_number==1) {
                    regular_paragraph(71);
                } else if (button_number==2) {
                    regular_paragraph(72);
                }
                break;
            case 60:
                if (button_number==1) {
                    regular_paragraph(20);
                } else if (button_number==2) {
                    regular_paragraph(21);
                }
                break;
            case 61:
                if (button_number==1) {
                    regular_paragraph(58);
                }
                break;
            case 62:
                if (button_number==1) {
                    regular_paragraph(58);
                }
                break;
            case 63:
                if (button_number==1) {
                    magic_paragraph(45, 28, 64);
                }
                break;
            case 64:
                if (button_number==1) {
                    regular_paragraph(10);
                }
                break;
            case 65:
                if (button_number==1) {
                    agility_paragraph(30, 57, 25);
                }
                break;
            case 66:
                if (button_number==1) {
                    regular_paragraph(34);
                }
                break;
            case 67:
                if (button_number==1) {
                    countdown_paragraph("delay", 29, 34, null);
                }
                break;
            case 68:
                if (button_number==1) {
                    regular_paragraph(32);
                }
                break;
            case 69:
                if (button_number==1) {
                    regular_paragraph(33);
                }
                break;
            case 70:
                //Obtain stats
                if (button_number==1) {
                    // Each boost writes base plus bonus through initial_stat_paragraph, so the
                    // stat ends at a fixed value: life 40, magic 50, luck 70, agility 30 or morale
                    // 40. Each base equals that stat's default elsewhere in the class.
                    initial_stat_paragraph("c2_life", 30, 10,
                            getString(R.string.notification_boosted_life,String.valueOf(10)));
                } else if (button_number==2) {
                    initial_stat_paragraph("c2_magic", 40, 10,
                            getString(R.string.notification_boosted_magic,String.valueOf(10)));
                } else if (button_number==3) {
                    initial_stat_paragraph("c2_luck", 50, 20,
                            getString(R.string.notification_boosted_luck,String.valueOf(20)));
                } else if (button_number==4) {
                    initial_stat_paragraph("c2_agility", 20, 10,
                            getString(R.string.notification_boosted_agility,String.valueOf(10)));
                } else if (button_number==5) {
                    initial_stat_paragraph("c2_morale", 30, 10,
                            getString(R.string.notification_boosted_morale,String.valueOf(10)));
                } else if (button_number==6) {
                    // Button 6 only opens the tutorial; the paragraph stays 70 and any boost is
                    // still to be chosen.
                    regular_sound(true);
                    dialog_tutorial_stats2();
                }
                break;
            case 71:
                if (button_number==1) {
                    // 71 and 72 share the destinations 22 and 51 but need magic 50 and 40
                    // respectively.
                    magic_paragraph(50, 22, 51);
                }
                break;
            case 72:
                if (button_number==1) {
                    magic_paragraph(40, 22, 51);
                }
                break;
            case 101:
                if (button_number==1) {
                    regular_paragraph(150);
                } else if (button_number==2) {
                    regular_paragraph(149);
                }
                break;
            case 102:
                if (button_number==1) {
                    regular_paragraph(103);
                } else if (button_number==2) {
                    regular_paragraph(104);
                }
                break;
            case 103:
                if (button_number==1) {
                    regular_paragraph(161);
                } else if (button_number==2) {
                    regular_paragraph(110);
                } else if (button_number==3) {
                    regular_paragraph(109);
                }
                break;
            case 104:
                if (button_number==1) {
                    regular_paragraph(113);
                } else if (button_number==2) {
                    regular_paragraph(114);
                } else if (button_number==3) {
                    regular_paragraph(122);
                }
                break;
            case 105:
                if (button_number==1) {
                    regular_paragraph(106);
                }
                break;
            case 106:
                if (button_number==1) {
                    regular_paragraph(102);
                } else if (button_number==2) {
                    regular_paragraph(108);
                }
                break;
            case 107:
                if (button_number==1) {
                    luck_paragraph(105, 121);
                }
                break;
            case 108:
                if (button_number==1) {
                    regular_paragraph(102);
                }
                break;
            case 109:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 110:
                if (button_number==1) {
                    luck_paragraph(120, 112);
                }
                break;
            case 112:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 113:
                if (button_number==1) {
                    regular_paragraph(125);
                }
                break;
            case 114:
                if (button_number==1) {
                    regular_paragraph(115);
                } else if (button_number==2) {
                    regular_paragraph(118);
                } else if (button_number==3) {
                    regular_paragraph(116);
                }
                break;
            case 115:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 116:
                if (button_number==1) {
                    regular_paragraph(119);
                } else if (button_number==2) {
                    regular_paragraph(117);
                }
                break;
            case 117:
                if (button_number==1) {
                    regular_paragraph(123);
                }
                break;
            case 118:
                if (button_number==1) {
                    regular_paragraph(119);
                } else if (button_number==2) {
                    regular_paragraph(159);
                }
                break;
            case 119:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 120:
                if (button_number==1) {
                    regular_paragraph(104);
                }
                break;
            case 121:
                if (button_number==1) {
                    regular_paragraph(106);
                }
                break;
            case 122:
                if (button_number==1) {
                    regular_paragraph(123);
                }
                break;
            case 123:
                if (button_number==1) {
                    regular_paragraph(125);
                }
                break;
            case 125:
                if (button_number==1) {
                    regular_paragraph(130);
                } else if (button_number==2) {
                    regular_paragraph(129);
                } else if (button_number==3) {
                    regular_paragraph(126);
                }
                break;
            case 126:
                if (button_number==1) {
                    regular_paragraph(128);
                } else if (button_number==2) {
                    regular_paragraph(127);
                }
                break;
            case 127:
                if (button_number==1) {
                    regular_paragraph(131);
                } else if (button_number==2) {
                    regular_paragraph(132);
                }
                break;
            case 128:
                if (button_number==1) {
                    regular_paragraph(127);
                }
                break;
            case 129:
                if (button_number==1) {
                    regular_paragraph(126);
                } else if (button_number==2) {
                    regular_paragraph(143);
                } else if (button_number==3) {
                    // The same destination 141 costs 30 coins from 129 and 20 from 130.
                    pay_paragraph(141, 30,
                            "You paid the witch 30 coins.",
                            "Not enough coins!");
                }
                break;
            case 130:
                if (button_number==1) {
                    regular_paragraph(126);
                } else if (button_number==2) {
                    regular_paragraph(143);
                } else if (button_number==3) {
                    pay_paragraph(141, 20,
                            "You paid the witch 20 coins.",
                            "Not enough coins!");
                }
                break;
            case 131:
                if (button_number==1) {
                    regular_paragraph(137);
                }
                break;
            case 132:
                if (button_number==1) {
                    luck_paragraph(133, 135);
                }
                break;
            case 133:
                if (button_number==1) {
                    regular_paragraph(134);
                } else if (button_number==2) {
                    regular_paragraph(136);
                } else if (button_number==3) {
                    regular_paragraph(135);
                }
                break;
            case 134:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 135:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 136:
                if (button_number==1) {
                    regular_paragraph(137);
                }
                break;
            case 137:
                if (button_number==1) {
                    regular_paragraph(163);
                } else if (button_number==2) {
                    regular_paragraph(164);
                }
                break;
            case 138:
                if (button_number==1) {
                    regular_paragraph(156);
                } else if (button_number==2) {
                    regular_paragraph(157);
                } else if (button_number==3) {
                    regular_paragraph(158);
                }
                break;
            case 139:
                if (button_number==1) {
                    regular_paragraph(141);
                }
                break;
            case 140:
                if (button_number==1) {
                    luck_paragraph(154, 155);
                }
                break;
            case 141:
                if (button_number==1) {
                    regular_paragraph(126);
                } else if (button_number==2) {
                    regular_paragraph(142);
                }
                break;
            case 142:
                if (button_number==1) {
                    regular_paragraph(144);
                } else if (button_number==2) {
                    regular_paragraph(146);
                } else if (button_number==3) {
                    regular_paragraph(145);
                }
                break;
            case 143:
                if (button_number==1) {
                    regular_paragraph(138);
                } else if (button_number==2) {
                    regular_paragraph(139);
                } else if (button_number==3) {
                    regular_paragraph(140);
                }
                break;
            case 144:
                if (button_number==1) {
                    regular_paragraph(126);
                }
                break;
            case 145:
                if (button_number==1) {
                    regular_paragraph(126);
                }
                break;
            case 146:
                if (button_number==1) {
                    regular_paragraph(126);
                }
                break;
            case 149:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 150:
                if (button_number==1) {
                    regular_paragraph(106);
                } else if (button_number==2) {
                    regular_paragraph(106);
                } else if (button_number==3) {
                    regular_paragraph(107);
                }
                break;
            case 152:
                if (button_number==1) {
                    // The first and third choices need the ointment; the middle one does not.
                    item_check("ointment", 153,
                            "You don't have an ointment with you.");
                } else if (button_number==2) {
                    regular_paragraph(165);
                } else if (button_number==3) {
                    item_check("ointment", 162,
                            "You don't have an ointment with you.");
                }
                break;
            case 153:
                if (button_number==1) {
                    regular_paragraph(165);
                }
                break;
            case 154:
                if (button_number==1) {
                    regular_paragraph(141);
                }
                break;
            case 155:
                if (button_number==1) {
                    regular_paragraph(141);
                }
                break;
            case 156:
                if (button_number==1) {
                    regular_paragraph(141);
                }
                break;
            case 157:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 158:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 159:
                if (button_number==1) {
                    magic_paragraph(45, 117, 160);
                }
                break;
            case 160:
                if (button_number==1) {
                    regular_paragraph(122);
                }
                break;
            case 161:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 162:
                if (button_number==1) {
                    regular_paragraph(165);
                }
                break;
            case 163:
                if (button_number==1) {
                    regular_paragraph(201);
                }
                break;
            case 164:
                if (button_number==1) {
                    regular_paragraph(152);
                }
                break;
            case 165:
                if (button_number==1) {
                    regular_paragraph(166);
                } else if (button_number==2) {
                    // Paying 30 coins reaches 167, whose only button leads to 201, as 163's does.
                    pay_paragraph(167, 30,
                            "You paid 30 coins for the horse.",
                            "Not enough coins!");
                }
                break;
            case 166:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 167:
                if (button_number==1) {
                    regular_paragraph(201);
                }
                break;
            case 201:
                if (button_number==1) {
                    regular_paragraph(203);
                } else if (button_number==2) {
                    // The village hub: 201 and 204 offer the same four choices, and the three
                    // one-time visits share their visited_ keys, so a place used from 201 stays
                    // closed at 204.
                    visit_paragraph("visited_news", 205, "You already went to the village asking for news.");
                } else if (button_number==3) {
                    visit_paragraph("visited_rest", 202, "You already rested at your place.");
                } else if (button_number==4) {
                    visit_paragraph("visited_store", 245, "You've already been to the general store.");
                }
                break;
            case 202:
                if (button_number==1) {
                    regular_paragraph(204);
                }
                break;
            case 203:
                if (button_number==1) {
                    regular_paragraph(235);
                } else if (button_number==2) {
                    regular_paragraph(234);
                }
                break;
            case 204:
                if (button_number==1) {
                    regular_paragraph(203);
                } else if (button_number==2) {
                    visit_paragraph("visited_news", 205, "You already went to the village asking for news.");
                } else if (button_number==3) {
                    visit_paragraph("visited_rest", 202, "You already rested at your place.");
                } else if (button_number==4) {
                    visit_paragraph("visited_store", 245, "You've already been to the general store.");
                }
                break;
            case 205:
                if (button_number==1) {
                    regular_paragraph(208);
                } else if (button_number==2) {
                    regular_paragraph(204);
                }
                break;
            case 206:
                if (button_number==1) {
                    regular_paragraph(207);
                } else if (button_number==2) {
                    regular_paragraph(204);
                }
                break;
            case 207:
                if (button_number==1) {
                    // Reading an item sets its investigated_ flag, dims its button and costs 10
                    // morale; pressing again undoes all three. With morale 30, reading the book
                    // gives 20 and a second press gives 30 again.
                    if (!mCallback.get("investigated_notebook",false)) {
                        mCallback.set("investigated_notebook",true);
                        regular_sound(true);
                        b1.setAlpha(0.5f);
                        change_stat("c2_morale", -10);
                    } else {
                        mCallback.set("investigated_notebook",false);
                        regular_sound(true);
                        b1.setAlpha(1f);
                        change_stat("c2_morale", 10);
                    }
                } else if (button_number==2) {
                    if (!mCallback.get("investigated_book",false)) {
                        mCallback.set("investigated_book",true);
                        regular_sound(true);
                        b2.setAlpha(0.5f);
                        change_stat("c2_morale", -10);
                    } else {
                        mCallback.set("investigated_book",false);
                        regular_sound(true);
                        b2.setAlpha(1f);
                        change_stat("c2_morale", 10);
                    }
                } else if (button_number==3) {
                    if (!mCallback.get("investigated_leaflet",false)) {
                        mCallback.set("investigated_leaflet",true);
                        regular_sound(true);
                        b3.setAlpha(0.5f);
                        change_stat("c2_morale", -10);
                    } else {
                        mCallback.set("investigated_leaflet",false);
                        regular_sound(true);
                        b3.setAlpha(1f);
                        change_stat("c2_morale", 10);
                    }
                } else if (button_number==4) {
                    // Leaving restores full alpha on the three reading buttons before moving on,
                    // since b1 to b3 are reused by the next paragraph.
                    b1.setAlpha(1f);
                    b2.setAlpha(1f);
                    b3.setAlpha(1f);
                    // Any one of the three flags leads to 237; with none set the player goes back
                    // to 204.
                    if (mCallback.get("investigated_notebook",false) || mCallback.get("investigated_book",false) || mCallback.get("investigated_leaflet",false)) {
                        regular_paragraph(237);
                    } else {
                        regular_paragraph(204);
                    }
                }
                break;
            case 208:
                if (button_number==1){
                    luck_paragraph(209,210);
                }
                break;
            case 209:
                if (button_number==1) {
                    regular_paragraph(206);
                }
                break;
            case 210:
                if (button_number==1) {
                    regular_paragraph(206);
                }
                break;
            case 211:
                if (button_number==1) {
                    regular_paragraph(214);
                }
                break;
            case 214:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 216:
                if (button_number==1) {
                    regular_paragraph(239);
                } else if (button_number==2) {
                    regular_paragraph(217);
                }
                break;
            case 217:
                if (button_number==1) {
                    regular_paragraph(221);
                } else if (button_number==2) {
                    regular_paragraph(218);
                }
                break;
            case 218:
                if (button_number==1) {
                    luck_paragraph(220,219);
                }
                break;
            case 219:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 220:
                if (button_number==1) {
                    regular_paragraph(221);
                }
                break;
            case 221:
                if (button_number==1) {
                    regular_paragraph(222);
                } else if (button_number==2) {
                    regular_paragraph(219);
                }
                break;
            case 222:
                if (button_number==1) {
                    regular_paragraph(223);
                }
                break;
            case 223:
                if (button_number==1) {
                    regular_paragraph(224);
                } else if (button_number==2) {
                    regular_paragraph(268);
                }
                break;
            case 224:
                if (button_number==1) {
                    // Failing the jump leads to 247 with boots and to 226 without; button_landing
                    // takes 20 life at 226 and nothing at 247, and both lead on to 240.
                    agility_paragraph(20,225,
                            mCallback.get("boots",false)? 247 : 226);
                }
                break;
            case 225:
                if (button_number==1) {
                    regular_paragraph(240);
                }
                break;
            case 226:
                if (button_number==1) {
                    regular_paragraph(240);
                }
                break;
            case 227:
                if (button_number==1) {
                    // consultation is shared with 265: whichever is used first goes on (228 here,
                    // 266 there) and any later use goes to 268.
                    countdown_paragraph("consultation",228,268,null);
                } else if (button_number==2) {
                    regular_paragraph(229);
                } else if (button_number==3) {
                    // Counts owned shop items, each flag adding 1: with coat, axe and boots the
                    // sum is 3 and the player goes to 261; with two items, to 257. The same count
                    // appears at 236, 246 and 260 and must stay in step with this one.
                    if ((mCallback.get("coat",false) ? 1 : 0)+(mCallback.get("axe",false) ? 1 : 0)+(mCallback.get("boots",false) ? 1 : 0)+(mCallback.get("spade",false) ? 1 : 0)+(mCallback.get("switchblade",false) ? 1 : 0)>=3) {
                        regular_paragraph(261);
                    } else {
                        regular_paragraph(257);
                    }
                }
                break;
            case 228:
                if (button_number==1) {
                    regular_paragraph(250);
                }
                break;
            case 229:
                if (button_number==1) {
                    regular_paragraph(230);
                } else if (button_number==2) {
                    regular_paragraph(231);
                }
                break;
            case 230:
                if (button_number==1) {
                    regular_paragraph(232);
                } else if (button_number==2) {
                    regular_paragraph(231);
                }
                break;
            case 231:
                if (button_number==1) {
                    magic_paragraph(45, 238, 233);
                }
                break;
            case 232:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 233:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 234:
                if (button_number==1) {
                    regular_paragraph(236);
                }
                break;
            case 235:
                if (button_number==1) {
                    regular_paragraph(236);
                }
                break;
            case 236:
                if (button_number==1) {
                    regular_paragraph(211);
                } else if (button_number==2) {
                    // Same three-of-five count: three or more items lead to 216, fewer to 217.
                    if ((mCallback.get("coat",false) ? 1 : 0)+(mCallback.get("axe",false) ? 1 : 0)+(mCallback.get("boots",false) ? 1 : 0)+(mCallback.get("spade",false) ? 1 : 0)+(mCallback.get("switchblade",false) ? 1 : 0)>=3) {
                        regular_paragraph(216);
                    } else {
                        regular_paragraph(217);
                    }
                }
                break;
            case 237:
                if (button_number==1) {
                    // Confirming turns each investigated_ flag into the item flag that 326 checks;
                    // the investigated_ flags themselves stay set.
                    if (mCallback.get("investigated_notebook",false)) {
                        mCallback.set("notebook",true);
                    }
                    if (mCallback.get("investigated_book",false)) {
                        mCallback.set("book",true);
                    }
                    if (mCallback.get("investigated_leaflet",false)) {
                        mCallback.set("leaflet",true);
                    }
                    regular_paragraph(204);
                } else if (button_number==2) {
                    regular_paragraph(204);
                }
                break;
            case 238:
                if (button_number==1) {
                    regular_paragraph(271);
                }
                break;
            case 239:
                if (button_number==1) {
                    ditch_paragraph("coat", b1);
                } else if (button_number==2) {
                    ditch_paragraph("axe", b2);
                } else if (button_number==3) {
                    ditch_paragraph("boots", b3);
                } else if (button_number==4) {
                    ditch_paragraph("spade", b4);
                } else if (button_number==5) {
                    ditch_paragraph("switchblade", b5);
                } else if (button_number==6) {
                    // Leaving resets the five alphas before moving to 217, since b1 to b5 are
                    // reused by the next paragraph.
                    b1.setAlpha(1f);
                    b2.setAlpha(1f);
                    b3.setAlpha(1f);
                    b4.setAlpha(1f);
                    b5.setAlpha(1f);
                    regular_paragraph(217);
                }
                break;
            case 240:
                if (button_number==1) {
                    // Either blade leads to the same 244; neither flag is cleared by the check.
                    item_check("axe",244,"You don't have an axe!");
                } else if (button_number==2) {
                    item_check("switchblade",244,"You don't have a switchblade!");
                } else if (button_number==3) {
                    regular_paragraph(241);
                }
                break;
            case 241:
                if (button_number==1) {
                    agility_paragraph(15,243,242);
                }
                break;
            case 242:
                if (button_number==1) {
                    regular_paragraph(227);
                }
                break;
            case 243:
                if (button_number==1) {
                    regular_paragraph(227);
                }
                break;
            case 244:
                if (button_number==1) {
                    regular_paragraph(227);
                }
                break;
            case 245:
                if (button_number==1) {
                    // Every price here is 10, matching the five 10s lay_next puts into the shop
                    // text.
                    buy_paragraph("coat", 10, b1);
                } else if (button_number==2) {
                    buy_paragraph("axe", 10, b2);
                } else if (button_number==3) {
                    buy_paragraph("boots", 10, b3);
                } else if (button_number==4) {
                    buy_paragraph("spade", 10, b4);
                } else if (button_number==5) {
                    buy_paragraph("switchblade", 10, b5);
                } else if (button_number==6) {
                    // Leaving the shop resets the five alphas before returning to 204.
                    b1.setAlpha(1f);
                    b2.setAlpha(1f);
                    b3.setAlpha(1f);
                    b4.setAlpha(1f);
                    b5.setAlpha(1f);
                    regular_paragraph(204);
                }
                break;
            case 246:
                if (button_number == 1) {
                    if ((mCallback.get("coat",false) ? 1 : 0)+(mCallback.get("axe",false) ? 1 : 0)+(mCallback.get("boots",false) ? 1 : 0)+(mCallback.get("spade",false) ? 1 : 0)+(mCallback.get("switchblade",false) ? 1 : 0)>=3) {
                        regular_paragraph(261);
                    } else {
                        regular_paragraph(257);
                    }
                }
                break;
            case 247:
                if (button_number==1) {
                    regular_paragraph(240);
                }
                break;
            case 250:
                if (button_number==1) {
                    regular_paragraph(260);
                }
                break;
            case 251:
                if (button_number==1) {
                    regular_paragraph(265);
                } else if (button_number==2) {
                    regular_paragraph(253);
                } else if (button_number==3) {
                    regular_paragraph(252);
                }
                break;
            case 252:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 253:
                if (button_number==1) {
                    // At 253 each tool leads to its own outcome, and button 4 goes to 254 without
                    // any item.
                    item_check("axe",255,"You don't have an axe!");
                } else if (button_number==2) {
                    item_check("switchblade",256,"You don't have a switchblade!");
                } else if (button_number==3) {
                    item_check("spade",254,"You don't have a spade!");
                } else if (button_number==4) {
                    regular_paragraph(254);
                } else if (button_number==5) {
                    regular_paragraph(265);
                }
                break;
            case 254:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 255:
                if (button_number==1) {
                    regular_paragraph(265);
                }
                break;
            case 256:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 257:
                if (button_number==1) {
                    item_check("ointment",258,"You don't have a curative ointment with you.");
                } else if (button_number==2) {
                    regular_paragraph(259);
                } else if (button_number==3) {
                    regular_paragraph(251);
                }
                break;
            case 258:
                if (button_number==1) {
                    regular_paragraph(251);
                }
                break;
            case 259:
                if (button_number==1) {
                    regular_paragraph(251);
                }
                break;
            case 260:
                if (button_number==1) {
                    if ((mCallback.get("coat",false) ? 1 : 0)+(mCallback.get("axe",false) ? 1 : 0)+(mCallback.get("boots",false) ? 1 : 0)+(mCallback.get("spade",false) ? 1 : 0)+(mCallback.get("switchblade",false) ? 1 : 0)>=3) {
                        regular_paragraph(261);
                    } else {
                        regular_paragraph(257);
                    }
                } else if (button_number==2) {
                    regular_paragraph(268);
                }
                break;
            case 261:
                if (button_number==1) {
                    regular_paragraph(257);
                }
                break;
            case 264:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 265:
                if (button_number==1) {
                    // Shares consultation with 227: button 1 goes to 266 only if consultation was
                    // never used, otherwise to 268.
                    countdown_paragraph("consultation", 266, 268, null);
                } else if (button_number==2) {
                    regular_paragraph(266);
                } else if (button_number==3) {
                    regular_paragraph(270);
                }
                break;
            case 266:
                if (button_number==1) {
                    // With the pin still held the player goes to 264, which adds 90 magic and
                    // marks death; without it, to 269.
                    if (mCallback.get("lapel",false)) {
                        regular_paragraph(264);
                    } else {
                        regular_paragraph(269);
                    }
                }
                break;
            case 267:
                if (button_number==1) {
                    regular_paragraph(268);
                }
                break;
            case 268:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 269:
                if (button_number==1) {
                    regular_paragraph(301);
                }
                break;
            case 270:
                if (button_number==1) {
                    regular_paragraph(267);
                } else if (button_number==2) {
                    regular_paragraph(266);
                }
                break;
            case 271:
                if (button_number==1) {
                    regular_paragraph(272);
                } else if (button_number==2) {
                    regular_paragraph(246);
                }
                break;
            case 272:
                if (button_number==1) {
                    item_check("spade",273,"You don't have a spade.");
                } else if (button_number==2) {
                    regular_paragraph(246);
                }
                break;
            case 273:
                if (button_number==1) {
                    regular_paragraph(246);
                }
                break;
            case 281:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 282:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 301:
                if (button_number==1) {
                    regular_paragraph(302);
                } else if (button_number==2) {
                    regular_paragraph(314);
                } else if (button_number==3) {
                    // Button 3 needs rescued_man from 255; without it the denied sound and text
                    // show and the paragraph stays 301.
                    if (mCallback.get("rescued_man",false)) {
                        regular_paragraph(303);
                    } else {
                        regular_sound(false);
                        story_snack("There's no one else here to ask for advice.");
                    }
                }
                break;
            case 302:
                if (button_number==1) {
                    regular_paragraph(314);
                }
                break;
            case 303:
                if (button_number==1) {
                    regular_paragraph(326);
                } else if (button_number==2) {
                    regular_paragraph(302);
                } else if (button_number==3) {
                    regular_paragraph(314);
                }
                break;
            case 304:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 305:
                if (button_number==1) {
                    regular_paragraph(308);
                } else if (button_number==2) {
                    regular_paragraph(308);
                } else if (button_number==3) {
                    regular_paragraph(307);
                } else if (button_number==4) {
                    regular_paragraph(308);
                }
                break;
            case 307:
                if (button_number==1) {
                    regular_paragraph(308);
                }
                break;
            case 308:
                if (button_number==1) {
                    regular_paragraph(309);
                } else if (button_number==2) {
                    regular_paragraph(310);
                } else if (button_number==3) {
                    regular_paragraph(311);
                } else if (button_number==4) {
                    regular_paragraph(312);
                }
                break;
            case 309:
                if (button_number==1) {
                    regular_paragraph(317);
                }
                break;
            case 310:
                if (button_number==1) {
                    regular_paragraph(317);
                }
                break;
            case 311:
                if (button_number==1) {
                    regular_paragraph(317);
                }
                break;
            case 312:
                if (button_number==1) {
                    regular_paragraph(317);
                }
                break;
            case 313:
                if (button_number==1) {
                    regular_paragraph(304);
                } else if (button_number==2) {
                    regular_paragraph(302);
                }
                break;
            case 314:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 317:
                if (button_number==1) {
                    // The shard check comes before its use at 318, which clears the flag in
                    // button_landing.
                    item_check("shard", 318,
                            "You don't have an ice shard with you.");
                } else if (button_number==2) {
                    regular_paragraph(319);
                } else if (button_number==3) {
                    regular_paragraph(328);
                }
                break;
            case 318:
                if (button_number==1) {
                    // frozen, set at 52 when the pin was lost, chooses between 321 and 327.
                    if (mCallback.get("frozen",false)) {
                        regular_paragraph(321);
                        // The message is set after regular_paragraph has landed, so it replaces
                        // any message the landing posted.
                        connection_snack("Lord Kaltrize doesn't have his lapel pin because you stole it from his chambers.");
                    } else {
                        regular_paragraph(327);
                        connection_snack("Lord Kaltrize's lapel pin is boosting his powers…");
                    }
                } else if (button_number==2) {
                    regular_paragraph(320);
                }
                break;
            case 319:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 320:
                if (button_number==1) {
                    regular_paragraph(324);
                }
                break;
            case 321:
                if (button_number==1) {
                    magic_paragraph(55, 323, 322);
                }
                break;
            case 322:
                if (button_number==1) {
                    regular_paragraph(324);
                }
                break;
            case 323:
                if (button_number==1) {
                    regular_paragraph(325);
                }
                break;
            case 324:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 325:
                if (button_number==1) {
                    regular_paragraph(329);
                }
                break;
            case 326:
                if (button_number==1) {
                    // notebook is tested first, so holding it leads to 305 even when book or
                    // leaflet is also held.
                    if (mCallback.get("notebook",false)) {
                        regular_paragraph(305);
                    } else if (mCallback.get("book",false) || mCallback.get("leaflet",false)) {
                        regular_paragraph(313);
                    } else {
                        regular_sound(false);
                        story_snack("You don't have Tom's notebook with you.");
                    }
                } else if (button_number==2) {
                    regular_paragraph(304);
                } else if (button_number==3) {
                    regular_paragraph(302);
                }
                break;
            case 327:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 328:
                if (button_number==1) {
                    death_paragraph();
                }
                break;
            case 329:
                if (button_number==1) {
                    // 329 leads to no further paragraph; its button opens the victory dialog.
                    victory();
                }
                break;
        }

    }

    /**
     * Shows the chapter-end dialog with the achievement sound. The two headline texts are made
     * visible before show and grow in from 30% over 500 ms once shown, while move_text2 and
     * stay_text slide in. Only stay_text has a click listener here: it closes the dialog and adds
     * StoneFragment.
     */
    public final void victory() {

        final Dialog victory_dialog = new Dialog(mCallback.mContext(),R.style.AppTheme);
        victory_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        victory_dialog.setContentView(R.layout.dialog_victory);
        victory_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));

        mCallback.play_achievement();

        ImageView victory_background=victory_dialog.findViewById(R.id.victory_background);
        final TextView victory_text=victory_dialog.findViewById(R.id.victory_text);
        final TextView victory_explanation_text=victory_dialog.findViewById(R.id.victory_explanation_text);
        final TextView move_text2=victory_dialog.findViewById(R.id.move_text2);
        final TextView stay_text=victory_dialog.findViewById(R.id.stay_text);
        // Chapter 1's move-on text has no job in this chapter.
        victory_dialog.findViewById(R.id.move_text).setVisibility(View.GONE);

        victory_background.setImageResource(R.drawable.dark_tower);
        stay_text.setText(R.string.stay_chapter_2);
        victory_text.clearAnimation();
        victory_explanation_text.clearAnimation();
        mCallback.text_format(victory_text, 30, true);
        mCallback.text_format(victory_explanation_text, 2, true);
        mCallback.text_format(move_text2);
        mCallback.text_format(stay_text);
        mCallback.button_animation_reader(stay_text);

        final Animation animSlideIn = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.slide_in_right);
        move_text2.clearAnimation();
        stay_text.clearAnimation();

        // The click plays and the dialog closes before the fragment transaction starts.
        stay_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCallback.play_click();
                victory_dialog.dismiss();

                // The same transaction death_paragraph uses: StoneFragment added over this
                // fragment and put on the back stack.
                Fragment fragment=new StoneFragment();
                FragmentManager manager=getParentFragmentManager();
                FragmentTransaction transaction=manager.beginTransaction();
                transaction.add(R.id.container, fragment,"StoneFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        //Animations for text
        final ScaleAnimation resize = new ScaleAnimation(0.3f, 1, 0.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        resize.setDuration(500);
        resize.setFillAfter(true);

        // need to set the views visible again and then start the animations
        victory_text.setVisibility(View.VISIBLE);
        victory_explanation_text.setVisibility(View.VISIBLE);

        // The animations start in the show listener, once the dialog window is up, rather than
        // while it is still being set up.
        victory_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dInterface) {
                victory_text.startAnimation(resize);
                victory_explanation_text.startAnimation(resize);
                move_text2.startAnimation(animSlideIn);
                stay_text.startAnimation(animSlideIn);
            }
        });

        victory_dialog.show();
    }

    /**
     * Sets the chosen stat to base plus bonus, then goes to paragraph 2. For example, luck becomes
     * 50 + 20 = 70. The base is fixed, so any earlier value of that stat is overwritten rather
     * than raised.
     */
    public final void initial_stat_paragraph(String stat, int base, int bonus, String message) {
        if (mCallback.click_moderator()) {
            return;
        }

        regular_sound(true);

        // The paragraph is stored first so button_landing lands on 2, which has no case in its
        // switch; the boost message posted next therefore stays unless life or morale is at zero
        // or below.
        mCallback.set("c2_paragraph",2);
        change_stat(stat, base, bonus);

        //Shows snackbar explaining what occured
        connection_snack(message);

        button_landing();
    }

    /**
     * Leaves the story for StoneFragment, through the ghost dialog when c2_ghost is set. Each
     * death paragraph sets c2_ghost in button_landing and ghost() clears it, so the ghost shows
     * once per death. Held back by click_moderator.
     */
    public final void death_paragraph() {

        if (mCallback.click_moderator()) {
            return;
        }

        // ghost() adds StoneFragment itself, so both branches end on the same screen.
        if (mCallback.get("c2_ghost",false)) {
            ghost();
        } else {

            // Without the ghost flag, StoneFragment is added directly and put on the back stack.
            Fragment fragment=new StoneFragment();
            FragmentManager manager=getParentFragmentManager();
            FragmentTransaction transaction=manager.beginTransaction();
            transaction.add(R.id.container, fragment,"StoneFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }

    /**
     * Stores value + change as the new value of stat and refreshes that stat's badge. Nothing is
     * clamped, so values may drop below zero or rise past 100. Most callers pass the current value
     * as value. initial_stat_paragraph passes a fixed base instead, so there the stored value is
     * replaced rather than adjusted.
     */
    public final void change_stat(final String stat, int value, final int change) {
        value=value+change;

        // Stored before the badge update, because the badges below read the value back through
        // mCallback.get rather than using value.
        mCallback.set(stat, value);

        TextView badge;
        LottieAnimationView lottie;

        if (Objects.equals(stat, "c2_life")) {
            badge=getView().findViewById(R.id.life_badge);

            // Life at or below zero shows 0 in the empty colour, the same rule onResume uses.
            if (value<=0) {
                badge.setText(String.valueOf(0));
                badge.setTextColor(getResources().getColor(R.color.stat_life_empty));
            } else {
                badge.setText(String.valueOf(mCallback.get("c2_life", 30)));
                badge.setTextColor(getResources().getColor(R.color.stat_badge));
            }

            lottie=getView().findViewById(R.id.life_lottie);
        } else if (Objects.equals(stat, "c2_magic")) {
            badge=getView().findViewById(R.id.magic_badge);
            badge.setText(String.valueOf(mCallback.get("c2_magic", 40)));

            lottie=getView().findViewById(R.id.magic_lottie);
        } else if (Objects.equals(stat, "c2_luck")) {
            badge=getView().findViewById(R.id.luck_badge);
            badge.setText(getString(R.string.percentage_add, String.valueOf(mCallback.get("c2_luck", 50))));

            lottie=getView().findViewById(R.id.luck_lottie);
        } else if (Objects.equals(stat, "c2_agility")) {
            badge=getView().findViewById(R.id.agility_badge);
            badge.setText(String.valueOf(mCallback.get("c2_agility", 20)));

            lottie=getView().findViewById(R.id.agility_lottie);
        } else if (Objects.equals(stat, "c2_morale")) {
            badge=getView().findViewById(R.id.morale_badge);
            if (value<=0) {
                badge.setText(String.valueOf(0));
                badge.setTextColor(getResources().getColor(R.color.stat_morale_empty));
            } else {
                badge.setText(String.valueOf(mCallback.get("c2_morale", 30)));
                badge.setTextColor(getResources().getColor(R.color.stat_badge));
            }

            lottie=getView().findViewById(R.id.morale_lottie);
        } else if (Objects.equals(stat, "c2_wealth")) {
            badge=getView().findViewById(R.id.wealth_badge);
            badge.setText(String.valueOf(mCallback.get("c2_wealth", 50)));

            lottie=getView().findViewById(R.id.wealth_lottie);
        } else {
            LottieAnimationView animation_seriously2 = getView().findViewById(R.id.life_lottie);
            return;
        }

        //Animations for text
        lottie.playAnimation();
        // The stat's Lottie view plays alongside a two-stage badge animation, stat_increase1 and
        // then, when it ends, stat_increase3. Gains and losses get the same animations.
        Animation increase1 = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.stat_increase1);

        final TextView finalBadge = badge;
        increase1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Loaded inside the end callback, so the second stage starts only after the first
                // has finished.
                Animation increase3 = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.stat_increase3);

                increase3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {}
                });

                finalBadge.startAnimation(increase3);
            }
        });

        badge.startAnimation(increase1);

    }

}
