package com.telvero.android;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

public class DrakiarFragment extends Fragment {

    /**
     * Indexed by paragraph id, so every id stored in "c1_paragraph" must lie in 0..324 or lay_next
     * throws ArrayIndexOutOfBoundsException. Each entry is the number of answer buttons for that
     * paragraph, 0 to 6; a value outside that range still sets the button texts but leaves the
     * frames' visibility as the previous paragraph left it.
     */
    public final int[] button_visibility_matrix = new int[325];

    // Song to play for each paragraph
    public final String[] song_matrix;

    public NestedScrollView rolador;

    public TextView drakiar_text, b1, b2, b3, b4, b5, b6;
    public FrameLayout b1_frame, b2_frame, b3_frame, b4_frame, b5_frame, b6_frame;

    public DrakiarFragmentListener mCallback;

    /**
     * Shows the full-screen ghost dialog, clears the "c1_ghost" flag and opens AmuletFragment on
     * the back stack.
     */
    public final void ghost(){
        // Full-screen dialog that closes on any touch
        final Dialog AmuletDialog = new Dialog(mCallback.mContext(), R.style.AppTheme){
            // Dialog.onTouchEvent only receives touches no view in the window consumed, so this
            // closes the dialog on taps outside its views. Both branches return true so the touch
            // is consumed even when click_moderator() blocks it.
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if(mCallback.click_moderator()) return true;
                else {
                    mCallback.play_click();
                    dismiss();
                    return true;
                }
            }
        };

        AmuletDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        AmuletDialog.setContentView(R.layout.dialog_ghost);
        AmuletDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));

        // Runs on every show; looks up the dialog views here, once the content view is attached.
        AmuletDialog.setOnShowListener(dialogInterface -> {
            RelativeLayout background = AmuletDialog.findViewById(R.id.ghost_dialog_bckgrnd);

            Animation ghost_animation = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.smooth_entry);
            // requireNonNull throws NullPointerException if dialog_ghost lacks this id, instead of
            // failing later in setOnClickListener.
            Objects.requireNonNull(background).startAnimation(ghost_animation);

            View.OnClickListener dissmiss = view -> {
                if(mCallback.click_moderator()) return;
                else mCallback.play_click();

                AmuletDialog.dismiss();
            };

            Objects.requireNonNull(background).setOnClickListener(dissmiss);

            TextView try_again = AmuletDialog.findViewById(R.id.ghost_reverse);

            Objects.requireNonNull(try_again).setOnClickListener(view -> {
                if(mCallback.click_moderator()) return;
                else {
                    mCallback.play_click();

                    // cancel() also dismisses; it differs from dismiss() only by notifying a
                    // cancel listener, and none is registered on this dialog.
                    AmuletDialog.cancel();
                }
            });
        });

        AmuletDialog.show();

        // Cleared right after show(), before the fragment transaction is committed.
        mCallback.set("c1_ghost", false);

        // Open the amulet fragment
        AmuletFragment myFragment = new AmuletFragment();
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction casa = fm.beginTransaction();
        // add rather than replace keeps this fragment under AmuletFragment; with addToBackStack,
        // Back pops only AmuletFragment and returns here. The dialog is a separate window, so it
        // stays above the new fragment until closed.
        casa.add(R.id.container, myFragment, "AmuletFragment");
        casa.addToBackStack(null);
        casa.commit();
    }

    /**
     * Renders the paragraph stored under "c1_paragraph" (1 when unset): song, text, then up to six
     * answer buttons.
     */
    public final void lay_next(boolean fullscroll){
        int pid = mCallback.get("c1_paragraph", 1);

        // Jumps to the top before the text changes, so the new paragraph is read from its start.
        if(fullscroll) rolador.fullScroll(NestedScrollView.FOCUS_UP);

        // Set current song
        mCallback.pick_song(song_matrix[pid]);

        int lay_next_id;

        // These paragraphs pass format arguments to getString, filled in order, e.g. P6 gets "5"
        // as the first and "10" as the second argument. The other paragraphs go through
        // default_lay.
        switch (pid){
            case 6:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P6, String.valueOf(5), String.valueOf(10))));
                break;
            case 10:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P10, String.valueOf(20))));
                break;
            case 40:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P40, String.valueOf(20), String.valueOf(25), String.valueOf(25), String.valueOf(25), String.valueOf(20))));

                // Each of b1..b5 drops to half opacity when its flag is true and returns to full
                // opacity otherwise; b6 is left as is.
                if(mCallback.get("monocular", false)) b1.setAlpha(0.5f); else b1.setAlpha(1f);
                if(mCallback.get("pot",false)) b2.setAlpha(0.5f); else b2.setAlpha(1f);
                if(mCallback.get("net",false)) b3.setAlpha(0.5f); else b3.setAlpha(1f);
                if(mCallback.get("compass",false)) b4.setAlpha(0.5f); else b4.setAlpha(1f);
                if(mCallback.get("pocketwatch",false)) b5.setAlpha(0.5f); else b5.setAlpha(1f);
                break;
            case 17:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P17, String.valueOf(20))));
                break;
            case 19:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P19, String.valueOf(10))));
                break;
            case 25:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P25, String.valueOf(5))));
                break;
            case 26:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P26, String.valueOf(5))));
                break;
            case 46:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P46, String.valueOf(15))));
                break;
            case 47:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P47, String.valueOf(20))));
                break;
            case 49:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P49, String.valueOf(10))));
                break;
            case 55:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P55, String.valueOf(20))));
                break;
            case 86:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P86, String.valueOf(10))));
                break;
            case 87:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P87, String.valueOf(25))));
                break;
            case 88:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P88, String.valueOf(15))));
                break;
            case 94:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P94, String.valueOf(15))));
                break;
            case 121:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P121, String.valueOf(5))));
                break;
            case 122:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P122, String.valueOf(20))));
                break;
            case 129:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P129, String.valueOf(10))));
                break;
            case 130:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P130, String.valueOf(15))));
                break;
            case 146:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P146, String.valueOf(10))));
                break;
            case 147:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P147, String.valueOf(15))));
                break;
            case 149:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P149, String.valueOf(5))));
                break;
            case 150:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P150, String.valueOf(5))));
                break;
            case 158:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P158, String.valueOf(5))));
                break;
            case 159:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P159, String.valueOf(15))));
                break;
            case 160:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P160, String.valueOf(15))));
                break;
            case 167:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P167, String.valueOf(10))));
                break;
            case 174:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P174, String.valueOf(20))));
                break;
            case 178:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P178, String.valueOf(10))));
                break;
            case 181:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P181, String.valueOf(10))));
                break;
            case 182:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P182, String.valueOf(15))));
                break;
            case 186:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P186, String.valueOf(5))));
                break;
            case 202:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P202, String.valueOf(25))));
                break;
            case 243:
                // Snackbar and checkpoint copy happen only while "c1d" reads false. Unlike the
                // other checkpoints, this paragraph sets its own formatted text instead of calling
                // default_lay.
                if(!mCallback.get("c1d", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1d", "C1");
                }

                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P243, String.valueOf(20))));
                break;
            case 245:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P245, String.valueOf(15))));
                break;
            case 249:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P249, String.valueOf(15))));
                break;
            case 252:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P252, String.valueOf(15))));
                break;
            case 260:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P260, String.valueOf(5))));
                break;
            case 261:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P261, String.valueOf(5))));
                break;
            case 268:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P268, String.valueOf(20))));
                break;
            case 271:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P271, String.valueOf(15))));
                break;
            case 273:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P273, String.valueOf(10))));
                break;
            case 277:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P277, String.valueOf(25))));
                break;
            case 278:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P278, String.valueOf(15))));
                break;
            case 311:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P311, String.valueOf(15))));
                break;
            case 319:
                drakiar_text.setText(createHTMLText(getResources().getString(R.string.P319, String.valueOf(15))));
                break;
            //
            //      Starting Checkpoints
            case 21:
                // Each checkpoint shows the snackbar and copies to "C1" only while its own flag
                // reads false, then lays out the text like any plain paragraph.
                if(!mCallback.get("c1a", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1a", "C1");
                }
                default_lay(pid);
                break;
            case 95:
                if(!mCallback.get("c1b", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1b", "C1");
                    // Set only on the first pass through this checkpoint, together with the copy.
                    mCallback.set("rate_available", true);
                }
                default_lay(pid);
                break;
            case 143:
                if(!mCallback.get("c1c", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1c", "C1");
                }
                default_lay(pid);
                break;
            case 223:
                if(!mCallback.get("c1g", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1g", "C1");
                }
                default_lay(pid);
                break;
            case 315:
                if(!mCallback.get("c1f", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1f", "C1");
                }
                default_lay(pid);
                break;
            case 321:
                if(!mCallback.get("c1e", false)) {
                    connection_snack(getString(R.string.message_checkpoint_reached));
                    mCallback.copy_to_checkpoint("c1e", "C1");
                }
                default_lay(pid);
                break;
            //      Ending Checkpoints
            //
            default:        //  Default text, only a paragraph increase
                default_lay(pid);
                break;
        }

        // Number of answer buttons shown for this paragraph
        int buttons = button_visibility_matrix[pid];

        if(buttons > 0){
            // Resource name is the letter plus the id, e.g. paragraph 21 looks up "B21".
            // getIdentifier returns 0 when no such string exists, and getString(0) then throws
            // Resources.NotFoundException, so a count of n needs B..(n-th letter) strings for that
            // id.
            lay_next_id = getResources().getIdentifier("B" + pid, "string", mCallback.mContext().getPackageName());
            b1.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b1.setText("");


        if(buttons > 1){
            lay_next_id = getResources().getIdentifier("C" + pid, "string", mCallback.mContext().getPackageName());
            b2.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b2.setText("");

        if(buttons > 2){
            lay_next_id = getResources().getIdentifier("D" + pid, "string", mCallback.mContext().getPackageName());
            b3.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b3.setText("");

        if(buttons > 3){
            lay_next_id = getResources().getIdentifier("E" + pid, "string", mCallback.mContext().getPackageName());
            b4.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b4.setText("");

        if(buttons > 4){
            lay_next_id = getResources().getIdentifier("F" + pid, "string", mCallback.mContext().getPackageName());
            b5.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b5.setText("");

        if(buttons > 5){
            lay_next_id = getResources().getIdentifier("G" + pid, "string", mCallback.mContext().getPackageName());
            b6.setText(createHTMLText(getResources().getString(lay_next_id)));
        } else b6.setText("");

        // Slide the visible buttons in from the right
        Animation slide = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.slide_in_right);

        // Stops any slide still running from the previous paragraph, so the restart below begins
        // from the first frame and hidden frames do not keep animating.
        b1_frame.clearAnimation();
        b2_frame.clearAnimation();
        b3_frame.clearAnimation();
        b4_frame.clearAnimation();
        b5_frame.clearAnimation();
        b6_frame.clearAnimation();

        // No default branch: counts outside 0..6 change no visibility here.
        switch (buttons){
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

                b1_frame.startAnimation(slide);
                break;
            case 2:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.GONE);
                b4_frame.setVisibility(View.GONE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                break;
            case 3:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.GONE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                b3_frame.startAnimation(slide);
                break;
            case 4:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.VISIBLE);
                b5_frame.setVisibility(View.GONE);
                b6_frame.setVisibility(View.GONE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                b3_frame.startAnimation(slide);
                b4_frame.startAnimation(slide);
                break;
            case 5:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.VISIBLE);
                b5_frame.setVisibility(View.VISIBLE);
                b6_frame.setVisibility(View.GONE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                b3_frame.startAnimation(slide);
                b4_frame.startAnimation(slide);
                b5_frame.startAnimation(slide);
                break;
            case 6:
                b1_frame.setVisibility(View.VISIBLE);
                b2_frame.setVisibility(View.VISIBLE);
                b3_frame.setVisibility(View.VISIBLE);
                b4_frame.setVisibility(View.VISIBLE);
                b5_frame.setVisibility(View.VISIBLE);
                b6_frame.setVisibility(View.VISIBLE);

                b1_frame.startAnimation(slide);
                b2_frame.startAnimation(slide);
                b3_frame.startAnimation(slide);
                b4_frame.startAnimation(slide);
                b5_frame.startAnimation(slide);
                b6_frame.startAnimation(slide);
                break;
        }
    }
}
