package com.telvero.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

/**
 * Fragment that calls back to its host through {@link DrakiarFragmentListener}
 * and holds the view references, the button visibility table and the song list
 * that the screen uses.
 */
public class DrakiarFragment extends Fragment {

    /**
     * Sized 5 * 5 * 13 = 325 ints, all zero until written. The reference is final, but its entries
     * can still be changed.
     */
    public final int[] button_visibility_matrix = new int[5 * 5 * 13];
    public final String[] song_matrix;

    /** Callbacks the hosting activity provides to this fragment. */
    public interface DrakiarFragmentListener {
        void play_ghost();
        void snack(String text, int length);
        void play_click();
        void rate();
        void play_woo();
        void set(String conf, boolean b);
        boolean get(String conf, boolean def);
        /**
         * The type of the default picks the overload, so an int literal reads an int setting and a
         * boolean literal a boolean one.
         */
        int get(String conf, int def);
        void text_format(TextView target);
        void text_format(TextView target, int size);
        void text_format(TextView target, int size, boolean bold);
        void set(String conf, int integer);
        void set(String conf, long longnum);
        void button_animation_reader(View target);
        void copy_to_checkpoint(String field, String preference);
        Context mContext();
        boolean click_moderator();
        void pick_song(String which);
        void play_achievement();
        void play_backpack_up();
        void play_backpack_down();
        void play_woosh();
        void play_denied();
    }

    /**
     * Stays null until the host assigns it, so any call through it before then throws a
     * NullPointerException.
     */
    public DrakiarFragmentListener mCallback;

    // view references
    public TextView drakiar_text;
    public TextView notification_text;
    public NestedScrollView rolador;
    public TextView b1;
    public FrameLayout b1_frame;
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

}
