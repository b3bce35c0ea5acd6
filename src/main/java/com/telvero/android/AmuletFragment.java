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
 * Menu screen shown over the game. It opens the restart, checkpoint, achievements, settings and
 * online screens on the back stack, the author's page, and the payment screen or chapter 2.
 */
public class AmuletFragment extends Fragment {

    /**
     * The hosting Activity must implement this, because onAttach casts the context to it.
     */
    public interface AmuletFragmentListener {
        // This adds animation to a button
        void button_animation(View button);
        // This changes the font and size of a text
        void text_format(TextView textView);
        // This changes the font and size of a text
        void text_format(TextView textView, int size, boolean isTitle);
        // This outputs a particular integer
        int get(String name, int defaultValue);
        // This outputs a boolean from a particular format-specific Wallet
        boolean get(String name, boolean defaultValue);
        // This asks the Activity to play an OS-independent click sound
        boolean click_moderator();
        // This plays the click sound
        void play_click();
        // This plays the access denied sound
        void play_denied();
        // This plays the woo sound
        void play_woo();
        // This stores an integer under a particular name
        void set(String name, int value);
        // This tests if the app is online
        boolean isInternetAvailable(Context context);
        // This shows the Internet is missing dialog
        void show_internet_dialog(String message);
    }

    /**
     * Assigned in onAttach and null before that.
     */
    public AmuletFragmentListener mCallback;

    public AmuletFragment() {
        // Empty constructor is required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_amulet, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // This sets references to the UI elements
        TextView achievements_text = getView().findViewById(R.id.achievements_text);
        TextView load_text = getView().findViewById(R.id.load_text);
        TextView settings_text = getView().findViewById(R.id.settings_text);
        TextView author_text = getView().findViewById(R.id.author_text);
        TextView restart_text = getView().findViewById(R.id.restart_text);
        TextView online_text = getView().findViewById(R.id.online_text);
        TextView chapter_text = getView().findViewById(R.id.chapter_text);
        final ImageView back_button = getView().findViewById(R.id.back);
        final LinearLayout chapter_change_block = getView().findViewById(R.id.chapter_change_block);


        // This sets the achievements font
        mCallback.text_format(achievements_text);

        // This sets the load font
        mCallback.text_format(load_text);

        // This sets the settings font
        mCallback.text_format(settings_text);

        // This sets the author font
        mCallback.text_format(author_text);

        // This sets the restart font
        mCallback.text_format(restart_text);

        // This sets the online font
        mCallback.text_format(online_text);

        // This sets the font and size of the current chapter text
        mCallback.text_format(chapter_text, -2,true);

        // This adds animation to all shown buttons in this screen
        mCallback.button_animation(back_button);
        mCallback.button_animation(restart_text);
        mCallback.button_animation(load_text);
        mCallback.button_animation(achievements_text);
        mCallback.button_animation(settings_text);
        mCallback.button_animation(author_text);
        mCallback.button_animation(online_text);
        mCallback.button_animation(chapter_change_block);

        // This defines a button's click event
        back_button.setOnClickListener(new AmuletFragmentPopClickListener(this));

        // This dims the restart button until the user has made progress
        if (mCallback.get("c1_paragraph", 1) != 1){
            restart_text.setAlpha(1.0f);
        }else{
            restart_text.setAlpha(0.5f);
        }
        // This defines the button which restarts the game at the very beginning
        restart_text.setOnClickListener(new AmuletFragmentRestartClickListener(this));

        // This enables the game to load progress if the user has completed the first chapter
        if (mCallback.get("c1a", false)){
            load_text.setAlpha(1.0f);
        }else{
            load_text.setAlpha(0.5f);
        }
        // This provides the button with functionality
        load_text.setOnClickListener(new AmuletFragmentChooseClickListener(this));

        // This defines the achievements button's click event
        achievements_text.setOnClickListener(new AmuletFragmentAchievementsClickListener(this));

        // This defines the settings button's click event
        settings_text.setOnClickListener(new AmuletFragmentSettingsClickListener(this));

        // This defines the about button's click event
        author_text.setOnClickListener(new AmuletFragmentPatreonClickListener(this));

        // This defines the chapter button's click event
        chapter_change_block.setOnClickListener(new AmuletFragmentPaymentClickListener(this));

        // This defines the online button's click event
        online_text.setOnClickListener(new AmuletFragmentOnlineClickListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This verifies that the container Activity has implemented the callback interface
        try {
            // onAttach runs before onActivityCreated, so mCallback is set before any listener is
            // wired. A host that lacks the interface fails here with a named message.
            mCallback = (AmuletFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AmuletFragmentListener");
        }
    }

}
