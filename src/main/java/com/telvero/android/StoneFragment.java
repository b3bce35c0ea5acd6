/*
 * Inflates the activity_stone layout, and onAttach binds the host activity as
 * StoneFragmentListener. onActivityCreated, which runs after the view exists, formats the menu
 * labels and gives them press animations. It then uses saved progress values, read through the
 * listener, to show the restart and load items at full or half opacity, and wires each item to a
 * listener object holding this fragment. The load listener also receives the computed availability
 * flag.
 */
package com.telvero.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * In-game menu of chapter 2, shown in container over the game. Sub-screens open in the same
 * container and are added to the back stack.
 */
public class StoneFragment extends Fragment {

    /**
     * Besides the shared UI helpers, this host contract adds integer settings, a connectivity
     * check and an internet dialog taking a url.
     */
    public interface StoneFragmentListener {

        void play_woo();

        void play_click();

        boolean click_moderator();

        void button_animation(View button);

        void text_format(TextView text);

        void text_format(TextView text, int fontStyle, boolean isShadow);

        boolean get(String category, boolean default_value);

        int get(String category, int default_value);

        void set(String category, int value);

        boolean isInternetAvailable(Context context);

        void show_internet_dialog(String url);

    }

    /**
     * Assigned in onAttach; before that it is null.
     */
    public StoneFragmentListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here with a message naming the
            // context.
            mCallback = (StoneFragmentListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement StoneFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_stone, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The six menu labels use the one-argument text_format, and the chapter heading below uses
        // the styled overload.
        TextView achievements_button = getView().findViewById(R.id.achievements_text);
        mCallback.text_format(achievements_button);
        TextView load_button = getView().findViewById(R.id.load_text);
        mCallback.text_format(load_button);
        TextView settings_button = getView().findViewById(R.id.settings_text);
        mCallback.text_format(settings_button);
        TextView author_button = getView().findViewById(R.id.author_text);
        mCallback.text_format(author_button);
        TextView restart_button = getView().findViewById(R.id.restart_text);
        mCallback.text_format(restart_button);
        TextView online_button = getView().findViewById(R.id.online_text);
        mCallback.text_format(online_button);

        TextView chapter_text = getView().findViewById(R.id.chapter_text);
        mCallback.text_format(chapter_text, -2, true);
        ImageView back_button = getView().findViewById(R.id.back);
        // Clicks for the chapter item go to this LinearLayout block rather than to chapter_text,
        // which gets formatting only.
        LinearLayout chapter_click = getView().findViewById(R.id.chapter_change_block);

        //Animation for points on the screen while pressing the button
        mCallback.button_animation(back_button);
        mCallback.button_animation(restart_button);
        mCallback.button_animation(load_button);
        mCallback.button_animation(achievements_button);
        mCallback.button_animation(settings_button);
        mCallback.button_animation(author_button);
        mCallback.button_animation(online_button);
        // The chapter block is animated like the buttons, since button_animation takes any View.
        mCallback.button_animation(chapter_click);

        //Close menu
        back_button.setOnClickListener(new PopBackStackListener(this));

        // The int get uses 1 as its fallback. If nothing is stored, or the stored value is 1,
        // restart is drawn at 0.5 alpha; a stored 7 gives full opacity.
        if(mCallback.get("c2_paragraph", 1) != 1) {
            restart_button.setAlpha(1f);
        }
        else {
            restart_button.setAlpha(0.5f);
        }

        // The listener is attached whatever the alpha, so a dimmed restart item still receives
        // clicks.
        restart_button.setOnClickListener(new StoneFragmentRestartClickListener(this));

        // Load counts as available once any of c2a, c2d is set. The result is computed once when
        // the view is created, and OpenChooseListener keeps that value until the view is
        // rebuilt.
        boolean has_path = mCallback.get("c2a", false) || mCallback.get("c2b", false) || mCallback.get("c2c", false) || mCallback.get("c2d", false);

        // Because || short-circuits, the reads stop at the first true flag. For example, c2a false
        // and c2b true gives true without reading c2c or c2d, and load is drawn opaque.
        if(has_path) {
            load_button.setAlpha(1f);
        }
        else {
            load_button.setAlpha(0.5f);
        }

        // Alpha only changes how the item looks, so the flag is handed to the listener along with
        // the fragment.
        load_button.setOnClickListener(new OpenChooseListener(this, has_path));

        achievements_button.setOnClickListener(new OpenAchievementsListener(this));

        settings_button.setOnClickListener(new OpenSettingsListener(this));

        chapter_click.setOnClickListener(new OpenDrakiarListener(this));

        author_button.setOnClickListener(new OpenPatreonListener(this));

        // The online item's listener holds only the fragment, like the achievements, settings,
        // chapter and author items above.
        online_button.setOnClickListener(new StoneFragmentOnlineClickListener(this));

    }

}
