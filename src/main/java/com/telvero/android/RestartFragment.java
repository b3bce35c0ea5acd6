package com.telvero.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Confirmation screen that wipes stored chapter memory and restarts the host activity.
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
            // The host activity must implement RestartFragmentListener, otherwise attaching fails
            // with a ClassCastException.
            mCallback = (RestartFragmentListener) context;
        } catch (ClassCastException e) {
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

        mCallback.text_format(prompt_text, -1);

        mCallback.text_format(restart_text);

        mCallback.button_animation(restart_text);

        mCallback.button_animation(back);

        back.setOnClickListener(v -> {
            mCallback.play_click();
            getFragmentManager().popBackStack();

        });

        restart_text.setOnClickListener(v -> {
            // When click_moderator returns true the tap is dropped, so nothing is deleted.
            if (mCallback.click_moderator())
                return;

            mCallback.play_woo();

            // Clears the eleven keys "#c0" through "#c10". A chapter key outside that range keeps
            // its memory.
            mCallback.delete_chapter_memory("#c0");

            mCallback.delete_chapter_memory("#c1");

            mCallback.delete_chapter_memory("#c2");

            mCallback.delete_chapter_memory("#c3");

            mCallback.delete_chapter_memory("#c4");

            mCallback.delete_chapter_memory("#c5");

            mCallback.delete_chapter_memory("#c6");

            mCallback.delete_chapter_memory("#c7");

            mCallback.delete_chapter_memory("#c8");

            mCallback.delete_chapter_memory("#c9");

            mCallback.delete_chapter_memory("#c10");

            // Stored before the activity is finished, so it is in place when the new instance
            // starts.
            mCallback.set("chapter", 0);

            // The cast requires the fragment to be hosted by an AppCompatActivity.
            AppCompatActivity activity = (AppCompatActivity) getContext();

            // Finishes the host and launches a fresh instance of its own class in its place.
            activity.finish();

            Intent intent = new Intent(activity, activity.getClass());
            startActivity(intent);
        });
    }
}
