package com.telvero.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrakiarFragment extends Fragment {
    
    /* Display an "achievement unlocked!" dialog, if this is the first time the
       player has unlocked the achievement of the given type. */
    public final void achievement_unlocked(String achievement_type) {
        // The flag is set before the dialog is built, so later calls for the same type show
        // nothing, and the unlock time is stored under "time" plus the type.
        if(!mCallback.get(achievement_type, false)) {
            mCallback.set(achievement_type, true);
            mCallback.set("time" + achievement_type, System.currentTimeMillis());

            // Access text strings associated with the achievement. To get the
            // title, look at the translation for achievement_title_TYPE. For
            // text that appears in the dialog box which explains how to obtain
            // the achievement, look for achievement_explanation_TYPE.
            int title_key = getResources().getIdentifier(
                "achievement_title_" + achievement_type,
                "string", mCallback.mContext().getPackageName()
            );
            // Both achievement_title_TYPE and achievement_explanation_TYPE must exist as string
            // resources for every type passed in.
            int explanation_key = getResources().getIdentifier(
                "achievement_explanation_" + achievement_type,
                "string", mCallback.mContext().getPackageName()
            );
            
            // Create the dialog box displaying the achievement details.
            final Dialog dialog =
            new Dialog(mCallback.mContext(), R.style.AppTheme) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    // Touches are swallowed while click_moderator() returns true; any other touch
                    // dismisses the dialog.
                    if(DrakiarFragment.this.mCallback.click_moderator()) return true;
                    this.dismiss();
                    return true;
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_achievement_complete);
            
            TextView achievement_hint =
                        (TextView) dialog.findViewById(R.id.achievement_hint);
            achievement_hint.setText(getString(title_key));
            mCallback.text_format(achievement_hint, -1, true);
            
            TextView achievement_description =
                        (TextView) dialog.findViewById(R.id.achievement_description);
            achievement_description.setText(explanation_key);
            mCallback.text_format(achievement_description, -5, true);
            
            TextView achievement_unlocked_announcement =
                (TextView) dialog.findViewById(R.id.achievement_unlocked_announcement);
            mCallback.text_format(
                achievement_unlocked_announcement, -4, true
            );
            
            final int rot = 5;
            dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                    getResources().getColor(R.color.creamy_overlay)
                )
            );
                
            final ImageView ribbon = (ImageView) dialog.findViewById(R.id.ribbon);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // The ribbon starts nearly invisible so that the bounce grows it to full size
                    // when the dialog appears.
                    ribbon.setScaleX(0.00001f);
                    ribbon.setScaleY(0.00001f);
                    ribbon.animate().scaleX(1.f).scaleY(1.f).setDuration(300).setInterpolator(new BounceInterpolator());
                    // yBy(-y + y/2) is a shift of -y/2: with getY() at 200 the ribbon rises by 100
                    // pixels.
                    ribbon.animate().rotation(rot).yBy(-ribbon.getY() + ribbon.getY() / 2).setDuration(300).setInterpolator(new LinearInterpolator());
                    ribbon.animate().rotation(-rot).yBy(ribbon.getY() / 2).setDuration(800).setInterpolator(new BounceInterpolator());
                    ribbon.animate().rotation(rot).yBy(-ribbon.getY()).setDuration(300).setInterpolator(new LinearInterpolator());
                    ribbon.animate().rotation(-rot).yBy(ribbon.getY()).setDuration(800).setInterpolator(new BounceInterpolator());
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    // do nothing
                }
            });
            
            dialog.show();
        }
    }
    
    /* Find instances of "[img src=resource_name/]" within a given span of text,
       and replace each instance with the corresponding image. */
    public final boolean add_image_spans(Spannable span, float line_height) {
        // Find each instance of "[img src=image_name/]". For each one,
        // we will replace the tag with an image.
        boolean found = false;
        // The \Q..\E quoting makes the brackets literal, so "[img src=coin_gold/]" captures
        // "coin_gold"; names may use only letters, digits and underscores.
        Pattern pattern_img = Pattern.compile(
            "\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E"
        );
        Matcher matcher_img = pattern_img.matcher(span);
        while(matcher_img.find()) {
            // Existing images lying entirely within the tag are replaced.
            // If an existing image reaches beyond the tag, it is kept and
            // no new image is added for this tag.
            boolean overlap_flag = false;
            // getSpans returns every image touching the tag, so images met before the first one
            // reaching outside it have already been removed when the loop breaks.
            ImageSpan[] image_matches = span.getSpans(
                matcher_img.start(), matcher_img.end(), ImageSpan.class
            );
            for(ImageSpan image_cand : image_matches) {
                if(span.getSpanStart(image_cand) < matcher_img.start() ||
                   span.getSpanEnd(image_cand) > matcher_img.end()) {
                   
                    // This image extends beyond the tag; leave it in place.
                    overlap_flag = true;
                    break;
                }
                span.removeSpan(image_cand);
            }
            
            // Get the name of the image we'll be replacing the text with,
            // based on the captured group within the "[img src=]" pattern.
            String image_code= span.subSequence(
                matcher_img.start(1), matcher_img.end(1)
            ).toString().trim();
            
            // Size the image as a square matching the line height.
            int image_resource_id = getResources().getIdentifier(
                image_code, "drawable", mCallback.mContext().getPackageName()
            );
            // The drawable is looked up even for a skipped tag, so every named image must exist as
            // a drawable resource.
            Drawable image = getResources().getDrawable(image_resource_id);
            // The height is truncated, so a 23.7 line height gives a 23 by 23 pixel image.
            int line_width = (int)(line_height);
            image.setBounds(0, 0, line_width, line_width);
            
            // Replace the tag's text with the image.
            if(!overlap_flag) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the tag outside
                // the image.
                span.setSpan(
                    new ImageSpan(image),
                    matcher_img.start(), matcher_img.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                found = true;
            }
        }
        // True only when at least one new image span was added.
        return found;
    }
    
    /**
     * Must be set before either method is called.
     */
    public DrakiarFragmentListener mCallback;
}
