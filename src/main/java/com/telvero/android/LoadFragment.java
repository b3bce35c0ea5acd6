/*
 * Shows a confirmation screen that reloads the current chapter from its saved checkpoint and then
 * restarts the hosting activity. The host activity must implement LoadFragmentListener. onAttach
 * casts the context to it, and every later step goes through that callback: text styling, sounds,
 * and integer reads and writes by key. The back control pops this fragment off the back stack. The
 * load control copies the chapter's checkpoint, lowers that chapter's lives count and relaunches
 * the activity.
 */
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

public class LoadFragment extends Fragment {

    /**
     * Callbacks the host activity supplies. get and set read and write integers by key. When
     * click_moderator returns true, the click handler here ignores the click.
     */
    public interface LoadFragmentListener {
        void text_format(TextView textView, int text_size_flow);
        void text_format(TextView textView);
        void button_animation(View view);
        void copy_from_checkpoint(String checkpoint);
        String c1_checkpoint();
        String c2_checkpoint();
        void set(String key, int value);
        int get(String key, int default_value);
        void play_woo();
        void play_click();
        boolean click_moderator();
    }

    public LoadFragmentListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rethrows with a message naming the host context, so a host that lacks the interface
        // fails as soon as it attaches.
        try {
            mCallback = (LoadFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement LoadFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_load, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here because onActivityCreated runs after onCreateView has returned
        // the inflated layout that getView() gives back.
        final ImageView back = getView().findViewById(R.id.back);

        TextView prompt = getView().findViewById(R.id.dialog_backtocheckpoint_prompt);

        final TextView load_text = getView().findViewById(R.id.dialog_backtocheckpoint_load_text);

        // The prompt uses the sized overload with an offset of -1. The load text uses the
        // one-argument overload, which leaves the size to the host.
        mCallback.text_format(prompt, -1);

        mCallback.text_format(load_text);

        mCallback.button_animation(load_text);

        mCallback.button_animation(back);

        back.setOnClickListener(v -> {
            mCallback.play_click();
            getFragmentManager().popBackStack();
        });

        load_text.setOnClickListener(v -> {
            // A blocked click does nothing at all: no sound, no checkpoint copy and no change to
            // lives.
            if (mCallback.click_moderator())
                return;

            mCallback.play_woo();

            String checkpoint, lives_key;

            // Chapter 2 restores its own checkpoint; any other chapter_number, also the default 1
            // when the key is unset, restores chapter 1's.
            if (mCallback.get("chapter_number", 1) != 2) {
                checkpoint = mCallback.c1_checkpoint();
                lives_key = "lives_1";
            } else {
                checkpoint = mCallback.c2_checkpoint();
                lives_key = "lives_2";
            }

            // The checkpoint is copied before lives are written. When lives_1 is unset, get
            // returns the default 3, so the value stored afterwards is 2.
            mCallback.copy_from_checkpoint(checkpoint);

            // The load spends one of the chapter's checkpoint uses. Stored before the activity is
            // finished, so it is in place when the new instance starts.
            mCallback.set(lives_key, mCallback.get(lives_key, 3) - 1);

            // The hosting context is cast to AppCompatActivity, so this fragment must be hosted by
            // one.
            AppCompatActivity activity = (AppCompatActivity) getContext();

            // Finishing first and then starting an intent for the activity's own class replaces
            // the running activity with a fresh instance of the same class.
            activity.finish();

            Intent intent = new Intent(activity, activity.getClass());
             startActivity(intent);
        });
    }
}
