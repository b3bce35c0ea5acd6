/*
 * The host activity must implement RestartFragmentListener; onAttach casts the context to it, and
 * every later step goes through that callback. onActivityCreated styles the prompt and restart
 * texts, animates the restart and back controls and gives each one a click listener class built
 * with this fragment. The listener offers delete_chapter_memory along with get and set by key, for
 * the restart work those click classes carry out.
 */
package com.telvero.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Confirmation screen that wipes the current chapter's stored memory and starts that chapter again.
 */
public class RestartFragment extends Fragment {

    public interface RestartFragmentListener {
        void text_format(TextView textView, int text_size_flow);
        void text_format(TextView textView);
        void button_animation(View view);
        void delete_chapter_memory(String chapter);
        int get(String key, int default_value);
        void set(String key, int value);
        void play_woo();
        void play_click();
        boolean click_moderator();
    }

    public RestartFragmentListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (RestartFragmentListener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the host context, so a host that lacks the interface
            // fails as soon as it attaches.
            throw new ClassCastException(context.toString() + " must implement RestartFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_restart, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final ImageView back = getView().findViewById(R.id.back);

        TextView prompt_text = getView().findViewById(R.id.dialog_newgame_prompt);

        final TextView restart_text = getView().findViewById(R.id.dialog_newgame_restart_text);

        // The prompt uses the sized overload with an offset of -1. The restart text uses the
        // one-argument overload, which leaves the size to the host.
        mCallback.text_format(prompt_text, -1);

        mCallback.text_format(restart_text);

        mCallback.button_animation(restart_text);

        mCallback.button_animation(back);

        // Click handling lives in separate listener classes that receive this fragment, so they
        // can reach its public mCallback.
        back.setOnClickListener(new RestartFragmentExitClickListener(this));

        restart_text.setOnClickListener(new RestartFragmentContinueClickListener(this));
    }
}
