/*
 * Builds the settings screen from the activity_settings layout and gets all behaviour from the
 * host activity, which onAttach casts to SettingsFragmentListener. Android calls onAttach before
 * onActivityCreated, so mCallback is set by the time onActivityCreated styles the labels, gives
 * the navigation items a press animation and sets each toggle icon from a stored boolean. It then
 * wires every control to a click listener object that holds this fragment, and the three toggle
 * listeners also hold their button.
 */
package com.telvero.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {

    /**
     * Services the host must supply. This fragment's own code calls only text_format,
     * button_animation and get; the other members are reachable through the public mCallback
     * field.
     */
    public interface SettingsFragmentListener {

        void adjust_volume();

        void play_click();

        boolean click_moderator();

        void button_animation(View button);

        void text_format(TextView text);

        void text_format(TextView text, int fontStyle, boolean isShadow);

        boolean get(String category, boolean default_value);

        void set(String category, boolean value);

    }

    /**
     * Null until onAttach runs, so any code that reads it must run after the fragment is attached.
     */
    public SettingsFragmentListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the cast fails, a new ClassCastException is thrown whose message names the
            // context, so the mistake shows up as soon as the fragment is attached.
            mCallback = (SettingsFragmentListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SettingsFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout, so the findViewById calls below can reach its children.
        super.onActivityCreated(savedInstanceState);

        ImageButton mail = getView().findViewById(R.id.mail);
        ImageButton share = getView().findViewById(R.id.share);
        ImageView back = getView().findViewById(R.id.back);
        TextView privacy_text = getView().findViewById(R.id.privacy_text);
        TextView about_text = getView().findViewById(R.id.about_text);
        TextView music_text = getView().findViewById(R.id.music_text);
        TextView effects_text = getView().findViewById(R.id.effects_text);
        TextView night_text = getView().findViewById(R.id.night_text);
        TextView format_text = getView().findViewById(R.id.format_text);
        TextView faq_text = getView().findViewById(R.id.faq_text);
        TextView mail_text = getView().findViewById(R.id.mail_text);
        TextView share_text = getView().findViewById(R.id.share_text);

        // Navigation labels use the one-argument overload, while the three toggle labels and the
        // mail and share labels use the three-argument overload with fontStyle -2 and shadow on.
        mCallback.text_format(format_text);
        mCallback.text_format(faq_text);
        mCallback.text_format(about_text);
        mCallback.text_format(privacy_text);
        mCallback.text_format(music_text, -2, true);
        mCallback.text_format(effects_text, -2, true);
        mCallback.text_format(night_text, -2, true);
        mCallback.text_format(mail_text, -2, true);
        mCallback.text_format(share_text, -2, true);

        //Animation for points on the screen while pressing the button
        mCallback.button_animation(privacy_text);
        // Only navigation items get the press animation; the three toggle buttons and their labels
        // are never passed to button_animation.
        mCallback.button_animation(about_text);
        mCallback.button_animation(mail);
        mCallback.button_animation(share);
        mCallback.button_animation(format_text);
        mCallback.button_animation(faq_text);
        mCallback.button_animation(back);

        ImageButton effects_button = getView().findViewById(R.id.button_effects);
        ImageButton music_button = getView().findViewById(R.id.button_music);
        ImageButton night_button = getView().findViewById(R.id.button_night);
        // Each icon shows the flag read when the view is created. Effects and music pass true as
        // the fallback and night passes false, so if nothing is stored for night, get returns
        // false and night_off is shown.
        if(mCallback.get("effects", true))
            effects_button.setImageResource(R.drawable.sound_on_shadeless);
        else effects_button.setImageResource(R.drawable.sound_off_shadeless);
        if(mCallback.get("music", true))
            music_button.setImageResource(R.drawable.music_on_shadeless);
        else music_button.setImageResource(R.drawable.music_off_shadeless);
        if(mCallback.get("night", false))
            night_button.setImageResource(R.drawable.night_on);
        else night_button.setImageResource(R.drawable.night_off);

        //Turn effects on/off
        effects_button.setOnClickListener(new SettingsFragmentEffectsClickListener(this, effects_button));

        //Turn music on/off
        music_button.setOnClickListener(new SettingsFragmentMusicClickListener(this, music_button));

        //Chose night/day style
        night_button.setOnClickListener(new SettingsFragmentNightClickListener(this, night_button));

        //Format section
        format_text.setOnClickListener(new SettingsFragmentFormatClickListener(this));

        //Share link
        share.setOnClickListener(new SettingsFragmentShareClickListener(this));

        //Privacy policy
        privacy_text.setOnClickListener(new SettingsFragmentPrivacyClickListener(this));

        //About section
        about_text.setOnClickListener(new SettingsFragmentCreditsClickListener(this));

        // Like the other links, the FAQ listener holds only this fragment, whereas each of the
        // three toggle listeners also receives the ImageButton it belongs to.
        faq_text.setOnClickListener(new SettingsFragmentFaqClickListener(this));

        //Email
        mail.setOnClickListener(new SettingsFragmentFeedbackClickListener(this));

        //Close settings
        back.setOnClickListener(new SettingsFragmentBackClickListener(this));
    }
}
