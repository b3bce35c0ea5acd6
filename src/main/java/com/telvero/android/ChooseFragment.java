/*
 * Shows the checkpoint list for the current chapter and lets the player pick a checkpoint to
 * restart from. The host activity supplies all the state. "chapter_number" chooses one of two
 * layouts: chapter 2, or any other value. Per-row flags such as "c1a" or "c2a" decide which rows
 * appear, and "lives_1" or "lives_2" fills the remaining-uses text. onCreateView and
 * onActivityCreated each read the chapter number and must agree, because each branch looks up ids
 * from its own layout. Each visible row's arrow gets a listener object built around this fragment,
 * and load_narrower clears the back stack and adds a LoadFragment while uses remain.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Can only be attached to an activity that implements ChooseFragmentListener; onAttach enforces
 * this.
 */
public class ChooseFragment extends Fragment {

    /**
     * Set in onAttach to the host activity and null before that; every lifecycle method below
     * reads its state and formatting through it.
     */
    public ChooseFragment.ChooseFragmentListener mCallback;

    /**
     * Callbacks the host activity must provide. The two get overloads return a value for a key,
     * given a fallback argument; this class passes 1 for the chapter, 3 for lives and false for
     * row flags.
     */
    public interface ChooseFragmentListener {
        void button_animation(View view);

        void c1_checkpoint(String option);

        void c2_checkpoint(String option);

        boolean click_moderator();

        int get(String type, int default_int);

        boolean get(String type, boolean default_boolean);

        void play_click();

        void snack(String text, int duration_int);

        void text_format(TextView tv, int lower);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The cast itself is the check. A host that does not implement the interface is
            // rethrown as a ClassCastException naming the context, so the fragment fails at attach
            // time instead of at its first callback.
            mCallback = (ChooseFragment.ChooseFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ChooseFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only 2 selects the norbu layout; 1, the fallback, and any other number inflate the
        // drakiar layout, so 3 would also get the drakiar one.
        int chapter_number = mCallback.get("chapter_number", 1);
        if (chapter_number == 2) {
            // attachToRoot is false because the fragment manager inserts the returned view into
            // container itself.
            return inflater.inflate(R.layout.activity_norbu_checkpoints, container, false);
        } else {
            return inflater.inflate(R.layout.activity_drakiar_checkpoints, container, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is not null here because onCreateView returns an inflated view on both paths.
        // Both layouts must therefore hold a view with the id back.
        ImageView back = getView().findViewById(R.id.back);
        mCallback.button_animation(back);
        back.setOnClickListener(new ChooseFragmentBackClickListener(this));

        // The chapter is read again, not kept from onCreateView. If the value changed in between,
        // findViewById below would search for ids the inflated layout lacks and return null.
        int chapter_number = mCallback.get("chapter_number", 1);
        if (chapter_number == 2) {

            // Chapter 2 counts its uses under its own key, with 3 as the fallback.
            int lives = mCallback.get("lives_2", 3);

            TextView instructions = getView().findViewById(R.id.instructions);
            // With lives_2 = 2 the text reads "Remaining checkpoint uses: 2".
            instructions.setText("Remaining checkpoint uses: " + lives);

            // Rows are numbered from 2 in both layouts. Here there are nine, 2 to 10, each made of
            // a journal entry, a checkpoint container and an arrow with the same number.
            TextView journalentry2 = getView().findViewById(R.id.journalentry2);
            TextView journalentry3 = getView().findViewById(R.id.journalentry3);
            TextView journalentry4 = getView().findViewById(R.id.journalentry4);
            TextView journalentry5 = getView().findViewById(R.id.journalentry5);
            TextView journalentry6 = getView().findViewById(R.id.journalentry6);
            TextView journalentry7 = getView().findViewById(R.id.journalentry7);
            TextView journalentry8 = getView().findViewById(R.id.journalentry8);
            TextView journalentry9 = getView().findViewById(R.id.journalentry9);
            TextView journalentry10 = getView().findViewById(R.id.journalentry10);

            ConstraintLayout checkpoint_fire = getView().findViewById(R.id.checkpoint_fire);
            ConstraintLayout checkpoint_pipe = getView().findViewById(R.id.checkpoint_pipe);
            ConstraintLayout checkpoint_winterfox = getView().findViewById(R.id.checkpoint_winterfox);
            ConstraintLayout checkpoint_wall = getView().findViewById(R.id.checkpoint_wall);
            ConstraintLayout checkpoint_own = getView().findViewById(R.id.checkpoint_own);
            ConstraintLayout checkpoint_thief = getView().findViewById(R.id.checkpoint_thief);
            ConstraintLayout checkpoint_horse = getView().findViewById(R.id.checkpoint_horse);
            ConstraintLayout checkpoint_heart = getView().findViewById(R.id.checkpoint_heart);
            ConstraintLayout checkpoint_end = getView().findViewById(R.id.checkpoint_end);

            ImageButton checkpoint_arrow2 = getView().findViewById(R.id.checkpoint_arrow2);
            ImageButton checkpoint_arrow3 = getView().findViewById(R.id.checkpoint_arrow3);
            ImageButton checkpoint_arrow4 = getView().findViewById(R.id.checkpoint_arrow4);
            ImageButton checkpoint_arrow5 = getView().findViewById(R.id.checkpoint_arrow5);
            ImageButton checkpoint_arrow6 = getView().findViewById(R.id.checkpoint_arrow6);
            ImageButton checkpoint_arrow7 = getView().findViewById(R.id.checkpoint_arrow7);
            ImageButton checkpoint_arrow8 = getView().findViewById(R.id.checkpoint_arrow8);
            ImageButton checkpoint_arrow9 = getView().findViewById(R.id.checkpoint_arrow9);
            ImageButton checkpoint_arrow10 = getView().findViewById(R.id.checkpoint_arrow10);

            // Every entry and the instructions get the same -1 argument, whether or not the row
            // ends up shown.
            mCallback.text_format(journalentry2, -1);
            mCallback.text_format(journalentry3, -1);
            mCallback.text_format(journalentry4, -1);
            mCallback.text_format(journalentry5, -1);
            mCallback.text_format(journalentry6, -1);
            mCallback.text_format(journalentry7, -1);
            mCallback.text_format(journalentry8, -1);
            mCallback.text_format(journalentry9, -1);
            mCallback.text_format(journalentry10, -1);

            mCallback.text_format(instructions, -1);

            // Each row block follows one pattern. A true flag shows the entry and its checkpoint
            // and wires the arrow. A false flag leaves the arrow with no listener and hides the
            // pair.
            if (mCallback.get("c2a", false)) {
                journalentry2.setVisibility(View.VISIBLE);
                checkpoint_fire.setVisibility(View.VISIBLE);
                // A fresh listener is created per row around this fragment; which row it serves is
                // fixed by its class, not by data passed to it.
                checkpoint_arrow2.setOnClickListener(new ChooseFragmentC2aClickListener(this));
            } else {
                // Visibility changes only when one of the pair is VISIBLE, and then both become
                // GONE. If both are INVISIBLE, neither is touched, so they stay INVISIBLE and keep
                // taking up space.
                if (journalentry2.getVisibility() == View.VISIBLE || checkpoint_fire.getVisibility() == View.VISIBLE) {
                    journalentry2.setVisibility(View.GONE);
                    checkpoint_fire.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c2b", false)) {
                journalentry3.setVisibility(View.VISIBLE);
                checkpoint_pipe.setVisibility(View.VISIBLE);
                checkpoint_arrow3.setOnClickListener(new ChooseFragmentC2bClickListener(this));
            } else {
                if (journalentry3.getVisibility() == View.VISIBLE || checkpoint_pipe.getVisibility() == View.VISIBLE) {
                    journalentry3.setVisibility(View.GONE);
                    checkpoint_pipe.setVisibility(View.GONE);
                }
            }

            // Flags are checked independently of each other, so any subset of rows can show, not
            // only a leading run; for example c2a false with c2c true shows the winterfox row
            // alone.
            if (mCallback.get("c2c", false)) {
                journalentry4.setVisibility(View.VISIBLE);
                checkpoint_winterfox.setVisibility(View.VISIBLE);
                checkpoint_arrow4.setOnClickListener(new ChooseFragmentC2cClickListener(this));
            } else {
                if (journalentry4.getVisibility() == View.VISIBLE || checkpoint_winterfox.getVisibility() == View.VISIBLE) {
                    journalentry4.setVisibility(View.GONE);
                    checkpoint_winterfox.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c2d", false)) {
                journalentry5.setVisibility(View.VISIBLE);
                checkpoint_wall.setVisibility(View.VISIBLE);
                checkpoint_arrow5.setOnClickListener(new ChooseFragmentC2dClickListener(this));
            } else {
                if (journalentry5.getVisibility() == View.VISIBLE || checkpoint_wall.getVisibility() == View.VISIBLE) {
                    journalentry5.setVisibility(View.GONE);
                    checkpoint_wall.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c2e", false)) {
                journalentry6.setVisibility(View.VISIBLE);
                checkpoint_own.setVisibility(View.VISIBLE);
                checkpoint_arrow6.setOnClickListener(new ChooseFragmentC2eClickListener(this));
            } else {
                if (journalentry6.getVisibility() == View.VISIBLE || checkpoint_own.getVisibility() == View.VISIBLE) {
                    journalentry6.setVisibility(View.GONE);
                    checkpoint_own.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c2f", false)) {
                journalentry7.setVisibility(View.VISIBLE);
                checkpoint_thief.setVisibility(View.VISIBLE);
                checkpoint_arrow7.setOnClickListener(new ChooseFragmentC2fClickListener(this));
            } else {
                if (journalentry7.getVisibility() == View.VISIBLE || checkpoint_thief.getVisibility() == View.VISIBLE) {
                    journalentry7.setVisibility(View.GONE);
                    checkpoint_thief.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c2g", false)) {
                journalentry8.setVisibility(View.VISIBLE);
                checkpoint_horse.setVisibility(View.VISIBLE);
                checkpoint_arrow8.setOnClickListener(new ChooseFragmentC2gClickListener(this));
            } else {
                if (journalentry8.getVisibility() == View.VISIBLE || checkpoint_horse.getVisibility() == View.VISIBLE) {
                    journalentry8.setVisibility(View.GONE);
                    checkpoint_horse.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c2h", false)) {
                journalentry9.setVisibility(View.VISIBLE);
                checkpoint_heart.setVisibility(View.VISIBLE);
                checkpoint_arrow9.setOnClickListener(new ChooseFragmentC2hClickListener(this));
            } else {
                if (journalentry9.getVisibility() == View.VISIBLE || checkpoint_heart.getVisibility() == View.VISIBLE) {
                    journalentry9.setVisibility(View.GONE);
                    checkpoint_heart.setVisibility(View.GONE);
                }
            }

            // Last chapter 2 row, shown only by the c2i flag.
            if (mCallback.get("c2i", false)) {
                journalentry10.setVisibility(View.VISIBLE);
                checkpoint_end.setVisibility(View.VISIBLE);
                checkpoint_arrow10.setOnClickListener(new ChooseFragmentC2iClickListener(this));
            } else {
                if (journalentry10.getVisibility() == View.VISIBLE || checkpoint_end.getVisibility() == View.VISIBLE) {
                    journalentry10.setVisibility(View.GONE);
                    checkpoint_end.setVisibility(View.GONE);
                }
            }

        } else {

            // Any chapter other than 2 reads the lives_1 key and uses the seven-row layout, with
            // entries 2 to 8.
            int lives = mCallback.get("lives_1", 3);

            TextView instructions = getView().findViewById(R.id.instructions);
            instructions.setText("Remaining checkpoint uses: " + lives);

            TextView journalentry2 = getView().findViewById(R.id.journalentry2);
            TextView journalentry3 = getView().findViewById(R.id.journalentry3);
            TextView journalentry4 = getView().findViewById(R.id.journalentry4);
            TextView journalentry5 = getView().findViewById(R.id.journalentry5);
            TextView journalentry6 = getView().findViewById(R.id.journalentry6);
            TextView journalentry7 = getView().findViewById(R.id.journalentry7);
            TextView journalentry8 = getView().findViewById(R.id.journalentry8);

            // These container ids exist only in the drakiar layout, which is why this branch must
            // match the choice made in onCreateView.
            ConstraintLayout checkpoint_tom = getView().findViewById(R.id.checkpoint_tom);
            ConstraintLayout checkpoint_forest = getView().findViewById(R.id.checkpoint_forest);
            ConstraintLayout checkpoint_valley = getView().findViewById(R.id.checkpoint_valley);
            ConstraintLayout checkpoint_swamp = getView().findViewById(R.id.checkpoint_swamp);
            ConstraintLayout checkpoint_alone = getView().findViewById(R.id.checkpoint_alone);
            ConstraintLayout checkpoint_guard = getView().findViewById(R.id.checkpoint_guard);
            ConstraintLayout checkpoint_destroy = getView().findViewById(R.id.checkpoint_destroy);

            ImageButton checkpoint_arrow2 = getView().findViewById(R.id.checkpoint_arrow2);
            ImageButton checkpoint_arrow3 = getView().findViewById(R.id.checkpoint_arrow3);
            ImageButton checkpoint_arrow4 = getView().findViewById(R.id.checkpoint_arrow4);
            ImageButton checkpoint_arrow5 = getView().findViewById(R.id.checkpoint_arrow5);
            ImageButton checkpoint_arrow6 = getView().findViewById(R.id.checkpoint_arrow6);
            ImageButton checkpoint_arrow7 = getView().findViewById(R.id.checkpoint_arrow7);
            ImageButton checkpoint_arrow8 = getView().findViewById(R.id.checkpoint_arrow8);

            mCallback.text_format(journalentry2, -1);
            mCallback.text_format(journalentry3, -1);
            mCallback.text_format(journalentry4, -1);
            mCallback.text_format(journalentry5, -1);
            mCallback.text_format(journalentry6, -1);
            mCallback.text_format(journalentry7, -1);
            mCallback.text_format(journalentry8, -1);

            mCallback.text_format(instructions, -1);

            // Same show-or-hide pattern as the chapter 2 branch, keyed by c1a to c1g.
            if (mCallback.get("c1a", false)) {
                journalentry2.setVisibility(View.VISIBLE);
                checkpoint_tom.setVisibility(View.VISIBLE);
                checkpoint_arrow2.setOnClickListener(new ChooseFragmentC1aClickListener(this));
            } else {
                if (journalentry2.getVisibility() == View.VISIBLE || checkpoint_tom.getVisibility() == View.VISIBLE) {
                    journalentry2.setVisibility(View.GONE);
                    checkpoint_tom.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c1b", false)) {
                journalentry3.setVisibility(View.VISIBLE);
                checkpoint_forest.setVisibility(View.VISIBLE);
                // Unlike its neighbours, this arrow is wired to
                // ChooseFragmentNarrowerClickListener.
                checkpoint_arrow3.setOnClickListener(new ChooseFragmentNarrowerClickListener(this));
            } else {
                if (journalentry3.getVisibility() == View.VISIBLE || checkpoint_forest.getVisibility() == View.VISIBLE) {
                    journalentry3.setVisibility(View.GONE);
                    checkpoint_forest.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c1c", false)) {
                journalentry4.setVisibility(View.VISIBLE);
                checkpoint_valley.setVisibility(View.VISIBLE);
                checkpoint_arrow4.setOnClickListener(new ChooseFragmentC1cClickListener(this));
            } else {
                if (journalentry4.getVisibility() == View.VISIBLE || checkpoint_valley.getVisibility() == View.VISIBLE) {
                    journalentry4.setVisibility(View.GONE);
                    checkpoint_valley.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c1d", false)) {
                journalentry5.setVisibility(View.VISIBLE);
                checkpoint_swamp.setVisibility(View.VISIBLE);
                checkpoint_arrow5.setOnClickListener(new ChooseFragmentC1dClickListener(this));
            } else {
                if (journalentry5.getVisibility() == View.VISIBLE || checkpoint_swamp.getVisibility() == View.VISIBLE) {
                    journalentry5.setVisibility(View.GONE);
                    checkpoint_swamp.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c1e", false)) {
                journalentry6.setVisibility(View.VISIBLE);
                checkpoint_alone.setVisibility(View.VISIBLE);
                checkpoint_arrow6.setOnClickListener(new ChooseFragmentC1eClickListener(this));
            } else {
                if (journalentry6.getVisibility() == View.VISIBLE || checkpoint_alone.getVisibility() == View.VISIBLE) {
                    journalentry6.setVisibility(View.GONE);
                    checkpoint_alone.setVisibility(View.GONE);
                }
            }

            if (mCallback.get("c1f", false)) {
                journalentry7.setVisibility(View.VISIBLE);
                checkpoint_guard.setVisibility(View.VISIBLE);
                checkpoint_arrow7.setOnClickListener(new ChooseFragmentC1fClickListener(this));
            } else {
                if (journalentry7.getVisibility() == View.VISIBLE || checkpoint_guard.getVisibility() == View.VISIBLE) {
                    journalentry7.setVisibility(View.GONE);
                    checkpoint_guard.setVisibility(View.GONE);
                }
            }

            // Last row of this branch, shown only by the c1g flag.
            if (mCallback.get("c1g", false)) {
                journalentry8.setVisibility(View.VISIBLE);
                checkpoint_destroy.setVisibility(View.VISIBLE);
                checkpoint_arrow8.setOnClickListener(new ChooseFragmentC1gClickListener(this));
            } else {
                if (journalentry8.getVisibility() == View.VISIBLE || checkpoint_destroy.getVisibility() == View.VISIBLE) {
                    journalentry8.setVisibility(View.GONE);
                    checkpoint_destroy.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Starts a checkpoint load when the current chapter has uses left. Chapter 2 with lives_2 = 1
     * proceeds; with 0 or a negative count it only shows a message.
     */
    public void load_narrower() {

        int lives;
        // Same chapter test as the lifecycle methods: 2 selects lives_2, and any other value
        // selects lives_1.
        int chapter_number = mCallback.get("chapter_number", 1);
        if (chapter_number == 2) {
            lives = mCallback.get("lives_2", 3);
        } else {
            lives = mCallback.get("lives_1", 3);
        }

        // Only a strictly positive count goes ahead.
        if (lives > 0) {
            Fragment loadFragment = new LoadFragment();
            FragmentManager fragmentManager = getParentFragmentManager();

            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. popBackStack is
            // asynchronous, so the pop is queued and runs before the transaction committed below.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // This uses add, not replace, so whatever stays in the container after the pops
            // remains attached beneath the new fragment.
            transaction.add(R.id.container, loadFragment);
            // This is recorded on the emptied back stack, so one back press removes the
            // LoadFragment again.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            // No fragment change happens on this path; the message and 7000 go to the host's snack
            // as they are.
            mCallback.snack("You don't have any checkpoint lives left.", 7000);
        }
    }

}
