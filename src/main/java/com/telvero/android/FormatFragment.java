/*
 * Settings screen for reading text. A seek bar picks a font size step, two buttons pick serif or
 * sans-serif, and a sample text shows the size as the bar moves. Both settings are read and
 * written through the host activity's get and set under the keys "fontsize" and "font". The size
 * is saved only when the user releases the bar, while the font is saved on each tap.
 */
package com.telvero.android;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class FormatFragment extends Fragment {

    /**
     * Set in onAttach to the host activity; all stored settings pass through it.
     */
    public FormatFragment.FormatFragmentListener mCallback;

    /**
     * These views are assigned in onActivityCreated and are null before it runs; the seek bar and
     * click lambdas read them later.
     */
    public TextView ipsum_textview, sans_serif_text, serif_text;
    public FrameLayout sans_serif_button, serif_button;
    public SeekBar font_size_seekbar;

    public interface FormatFragmentListener {
        void button_animation(View view);

        boolean click_moderator();

        int get(String type, int default_int);

        String get(String type, String default_string);

        void play_click();

        void set(String type, int value);

        void set(String type, String value);

        /**
         * Takes only the view; this class calls it once per text view, before any size change from
         * the bar.
         */
        void text_format(TextView tv);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host without the interface fails here with a ClassCastException naming it.
            mCallback = (FormatFragment.FormatFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FormatFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_format, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        font_size_seekbar = getView().findViewById(R.id.font_size_seekbar);
        ipsum_textview = getView().findViewById(R.id.message);

        sans_serif_button = getView().findViewById(R.id.sans_serif_button);
        serif_button = getView().findViewById(R.id.serif_button);
        sans_serif_text = getView().findViewById(R.id.sans_serif_text);
        serif_text = getView().findViewById(R.id.serif_text);
        ImageView back = getView().findViewById(R.id.back);

        // Progress runs from 0 to 4, which maps to text sizes of 14 to 18 sp below.
        font_size_seekbar.setMax(4);

        String message = getResources().getString(R.string.ipsum);
        // The flags form of fromHtml exists from API 24 (N); older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ipsum_textview.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {
            ipsum_textview.setText(Html.fromHtml(message));
        }

        mCallback.text_format(sans_serif_text);
        mCallback.text_format(serif_text);
        mCallback.text_format(ipsum_textview);

        mCallback.button_animation(sans_serif_button);
        mCallback.button_animation(serif_button);
        mCallback.button_animation(back);

        // Fallback 2 means 16 sp. setProgress runs before the listener is attached, so the saved
        // step does not resize the sample here; sizes change only once the bar moves.
        int progress_savedValue = mCallback.get("fontsize", 2);
        font_size_seekbar.setProgress(progress_savedValue);
        font_size_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at the saved step, so a touch that moves nothing writes the same value back
            // on release.
            int progressChangedValue = progress_savedValue;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;
                // The same size goes to all three texts; progress 3 gives 17 sp.
                ipsum_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + progressChangedValue);
                sans_serif_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + progressChangedValue);
                serif_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + progressChangedValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when a touch ends, so dragging across steps writes one value, the
                // last one.
                mCallback.set("fontsize", progressChangedValue);
            }
        });

        // Returns to the previous screen by popping the latest back stack entry.
        back.setOnClickListener(view -> {
            // The BACK button
            getParentFragmentManager().popBackStack();
        });

        // The serif string doubles as the fallback, so with nothing stored serif counts as chosen.
        // Any other stored value is treated as sans-serif. Alpha 1.0 marks the chosen button and
        // 0.5 the other.
        String font_saved = mCallback.get("font", getResources().getString(R.string.noto_serif));
        if (Objects.equals(font_saved, getResources().getString(R.string.noto_serif))) {
            sans_serif_button.setAlpha(0.5F);
            serif_button.setAlpha(1.0F);
        } else {
            serif_button.setAlpha(0.5F);
            sans_serif_button.setAlpha(1.0F);
        }

        // Saves the sans-serif string at once and swaps the alphas to match the rule above.
        sans_serif_button.setOnClickListener(view -> {
            // The SANS SERIF button
            mCallback.set("font", getResources().getString(R.string.noto_sans));
            sans_serif_button.setAlpha(1.0F);
            serif_button.setAlpha(0.5F);
        });

        // Mirror of the sans-serif handler, storing the serif string.
        serif_button.setOnClickListener(view -> {
            // The SERIF button
            mCallback.set("font", getResources().getString(R.string.noto_serif));
            sans_serif_button.setAlpha(0.5F);
            serif_button.setAlpha(1.0F);
        });

    }

}
