/*
 * Handles the main action button of the Drakiar screen by branching on the stored "c1_paragraph"
 * value, which defaults to 1. A fixed set of paragraphs opens the amulet screen, or runs ghost()
 * when "c1_ghost" is set. Paragraph 223 builds and shows the victory dialog and wires its two
 * buttons to the payment and stay listeners. Any other paragraph asks for a rating unless
 * "c1_dead" is set, then calls button_action(1).
 */
package com.telvero.android;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class DrakiarFragmentActionClickListener implements
        View.OnClickListener {
    public final DrakiarFragment fragment;

    public DrakiarFragmentActionClickListener(
            final DrakiarFragment drakiarFragment) {
        this.fragment = drakiarFragment;
    }

    @Override
    public final void onClick(final View view) {
        final DrakiarFragment drakiarFragment = this.fragment;
        // Set for both special groups even when click_moderator blocks the click, so those
        // paragraphs never fall through to button_action(1).
        boolean toAmulet = false;
        // Some paragraphs open the amulet screen, 223 shows the victory dialog; others perform button action 1.
        switch (drakiarFragment.mCallback.get("c1_paragraph", 1)) {
            default:
                break;
            // Paragraph 1, the default when nothing is stored, is not listed here or under 223, so
            // a fresh game takes the default path at the end.
            case 324:
            case 318:
            case 316:
            case 313:
            case 288:
            case 285:
            case 283:
            case 270:
            case 266:
            case 255:
            case 254:
            case 231:
            case 222:
            case 213:
            case 206:
            case 205:
            case 176:
            case 175:
            case 173:
            case 172:
            case 170:
            case 100:
            case 99:
            case 18:
                // When click_moderator returns true nothing is opened, but toAmulet is still set
                // below, so the press ends with no action at all.
                if (!drakiarFragment.mCallback.click_moderator()) {
                    if (drakiarFragment.mCallback.get("c1_ghost", false)) {
                        drakiarFragment.ghost();
                    } else {
                        final AmuletFragment amuletFragment = new AmuletFragment();
                        final FragmentManager manager = drakiarFragment.getParentFragmentManager();
                        final FragmentTransaction transaction = manager.beginTransaction();
                        // add, not replace, keeps the Drakiar fragment under the amulet in
                        // R.id.container, and the back-stack entry lets Back remove the amulet and
                        // return here.
                        transaction.add(R.id.container,  amuletFragment, "AmuletFragment");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
                toAmulet = true;
                break;
            case 223:
                if (!drakiarFragment.mCallback.click_moderator()) {
                    // A new dialog is built on every qualifying click.
                    final Dialog victoryDialog = new Dialog(drakiarFragment.mCallback.mContext(),  R.style.AppTheme);
                    // It has to come before setContentView.
                    victoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    victoryDialog.setContentView(R.layout.dialog_victory);
                    victoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(drakiarFragment.getResources().getColor(R.color.creamy_overlay)));
                    drakiarFragment.mCallback.play_achievement();
                    final ImageView victoryBackground = victoryDialog.findViewById(R.id.victory_background);
                    final TextView victoryText = victoryDialog.findViewById(R.id.victory_text);
                    final TextView victoryExplanationText = victoryDialog.findViewById(R.id.victory_explanation_text);
                    final TextView moveText = victoryDialog.findViewById(R.id.move_text);
                    final TextView stayText = victoryDialog.findViewById(R.id.stay_text);
                    victoryBackground.setImageResource(R.drawable.township_adventure);
                    victoryText.clearAnimation();
                    victoryExplanationText.clearAnimation();
                    drakiarFragment.mCallback.text_format(victoryText,  30, true);
                    drakiarFragment.mCallback.text_format(victoryExplanationText,  2, true);
                    drakiarFragment.mCallback.text_format(moveText);
                    drakiarFragment.mCallback.text_format(stayText);
                    drakiarFragment.mCallback.button_animation_reader(moveText);
                    drakiarFragment.mCallback.button_animation_reader(stayText);
                    // Loaded once and handed to the show listener together with both button texts.
                    final Animation animation = AnimationUtils.loadAnimation(drakiarFragment.mCallback.mContext(),
                            R.anim.slide_in_right);
                    moveText.clearAnimation();
                    // The move button goes to DrakiarFragmentPaymentClickListener, which either
                    // starts chapter 2 or opens payment and then dismisses this dialog; the stay
                    // button gets the same dialog.
                    moveText.setOnClickListener(new
                            DrakiarFragmentPaymentClickListener(drakiarFragment, victoryDialog));
                    stayText.clearAnimation();
                    stayText.setOnClickListener(new
                            DrakiarFragmentStayClickListener(drakiarFragment,
                            victoryDialog));
                    // Grows from 30% to full size around the view's own centre, with pivots at 0.5
                    // of its width and height, over 500 ms; setFillAfter keeps the full size after
                    // it ends.
                    final ScaleAnimation scale = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(500L);
                    scale.setFillAfter(true);
                    // Both texts are made visible here, before show is called.
                    victoryText.setVisibility(View.VISIBLE);
                    victoryExplanationText.setVisibility(View.VISIBLE);
                    // The listener receives the scale and slide animations with all four text
                    // views; it runs once show has put the dialog on screen.
                    victoryDialog.setOnShowListener(new
                            DrakiarFragmentVictoryShowListener(victoryText,
                            scale, victoryExplanationText, moveText, animation, stayText));
                    victoryDialog.show();
                }
                toAmulet = true;
                break;
        }
        // Reached for every paragraph outside the two special groups, including the default 1.
        if (!toAmulet) {
            // rate() is skipped while "c1_dead" is true, but button_action(1) runs either way.
            if (!drakiarFragment.mCallback.get("c1_dead", false)) {
                drakiarFragment.mCallback.rate();
            }
            drakiarFragment.button_action(1);
        }
    }
}
