package com.telvero.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LocaleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Shows the story text and applies each paragraph's effects to the game state. All state is read
 * and written through mCallback by string key, so mCallback must be set before any method here
 * runs.
 */
public class DrakiarFragment extends Fragment 
	{
	
	public TextView drakiar_text;
	public DrakiarFragmentListener mCallback;
	public TextView notification_text;
	/**
	 * Contract the host supplies: keyed storage where each get returns the given default for an
	 * unset key, plus sounds, text styling and the Context.
	 */
	public interface DrakiarFragmentListener 			{
		public boolean get(String key, boolean defaultValue);
		public int get(String key, int defaultValue);
		public void set(String key, boolean value);
		public void set(String key, int value);
		public void set(String key, long value);
		public void copy_to_checkpoint(String key, String value);
		public void snack(String message, int length);
		public void play_click();
		public void play_woo();
		public void play_ghost();
		public void play_denied();
		public void play_backpack_up();
		public void play_backpack_down();
		public void play_woosh();
		public void play_achievement();
		public void text_format(TextView textview);
		public void text_format(TextView textview, int size);
		public void text_format(TextView textview, int size, boolean bold);
		public void button_animation_reader(View button);
		public boolean click_moderator();
		public void rate();
		public void pick_song(String song);
		public Context mContext();
		}
	
///////////////////////////////////////////////////////////////////////////////////////////////////	
	public final void button_landing() 					{

		// Read before the death check, but the check below overrides it. Unset, the paragraph
		// defaults to 1.
		int a = mCallback.get("c1_paragraph",1);
		
		// No life left: the story jumps to the death paragraph
		if (mCallback.get("c1_life",30) <=0)			{

			// This return skips the switch and the spender and heavy checks. Paragraph 231's own
			// case, which also sets dead and ghost, is not reached on this path.
			mCallback.set("c1_paragraph", 231);
			mCallback.set("c1_dead", true); 			
			mCallback.set("c1_ghost", true);
			connection_snack(getString(R.string.message_empty_life));
			lay_next(true);
			return;	
			}
		// Effects run each time this method runs for the current paragraph. Nothing here records
		// that a paragraph was already applied, so running it twice for one paragraph applies the
		// change twice.
		switch (a) 			{
				case	5 :		mCallback.set("biscuits",true);	mCallback.set("guidebook",true);	break;
				case	17 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-20);	break;
				case	19 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), + (-10));	break;
				case	25 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), + (-5));	break;
				case	26 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	5);	achievement_unlocked("honey");	break;
				case	46 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), + (-15));	achievement_unlocked("donkey");	break;
				case	10: 	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	20);	break;
				// The loss is capped at the current wealth, so wealth never goes negative here.
				// With 80 the cutpurse takes 15 and leaves 65; with 9 it takes 9 and leaves 0. The
				// message is built before the change, from the same capped amount.
				case	12 :	connection_snack(getString(R.string.message_cutpurse,
									Integer.valueOf(Math.min(mCallback.get("c1_wealth", 80), 15))));
						// A negative change, so change_stat also adds the stolen amount to
						// gold_spent.
						change_stat("c1_wealth", mCallback.get("c1_wealth", 80), -Math.min(mCallback.get("c1_wealth", 80), 15));	break;
				case	47 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-20);	break;	
				case	49 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 	10);	break;  
				case	55 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-20);	break;		
				case	58 :	achievement_unlocked("ninja");	break;
				case	100 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);		break;
				case	99 :	mCallback.set("visited_living", true); 	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);		
						achievement_unlocked("stupid");	break;
				case	91 :	mCallback.set("visited_closet", true);		break;
				case	84 :	mCallback.set("visited_bed", true);		break;
				case	82 :	mCallback.set("visited_attic", true);		break;
				case	92 :	mCallback.set("visited_basement", true);		break;
				case	85 :	mCallback.set("visited_table", true);		break;
				case	94 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	-15);	break;
				case	95 :	mCallback.set("visited_ropes", true);		break;
				case	86 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 10); 	mCallback.set("visited_scroll", true);		
					break; 	
				case	87 :	change_stat("c1_life", mCallback.get("c1_life", 30), -25); 	mCallback.set("visited_orange", true);	
					break; 
				case	88 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 15); 		mCallback.set("visited_green", true);	
					break; 
				case	129 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-10);	break;	
				case	130 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	-15);	break;
				case	146 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-10);	break;		
				case	147 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	+15); mCallback.set("cheese", false); break;		
				case	150 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	5);	break;	
				case	153 :	mCallback.set("biscuits", false); 		connection_snack("You ate your spare biscuits.");		break;
				case	18 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);break;	
				case	121 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	+5);	break;	
				case	158 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	5);	achievement_unlocked("ground");	break;
				case	159 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-15);	achievement_unlocked("ground");	break;
				case	167 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	10);	break;
				case	177 :	mCallback.set("cheese", 	false); 	achievement_unlocked("nap");	break;		
				case	174 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 	-20);	 achievement_unlocked("survival");	break;	
				case	178 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	10);	break;
				case	202 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-25);	break;	
				case	205 : 	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;	
				case	181 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 	- 10);	break;		
				case	266 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;
				case	316 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;	
				case	304 :	mCallback.set("bundle", true);		break;		
				case	255 : 	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;	
				case	254 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;	
				case	268 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	- 20);	break;	
				case	149 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 5);	   	break;
				case	123 :	mCallback.set("cloak", true); 	change_stat("c1_wealth", mCallback.get("c1_wealth", 80), 	-20);	break;
				case	218 :	mCallback.set("corrosive", false);	break;
				case	194 :	change_stat("c1_wealth", mCallback.get("c1_wealth", 80), 	3524); achievement_unlocked("hoarder"); break;
				case	222 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;
				case	223: 	achievement_unlocked("adventurer");mCallback.set("guardian", true); break;
				case	213 :		
					change_stat("c1_magic", mCallback.get("c1_magic", 40), 	800);	
					mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);	
					achievement_unlocked("dark");
					break;
				case	245 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-15); achievement_unlocked("snake"); break;
				case	240:  	connection_snack("Your runeblade dagger has became enchanted!"); mCallback.set("dagger", false);  mCallback.set("enchanted", true); break;
				case	273 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	+10);	break;
				case	288 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;
				case	248: achievement_unlocked("lost");	break;											
				case	243 :	change_stat("c1_luck", mCallback.get("c1_luck", 50), 	-20);	break;
				case	271 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-15);	break;
				case	313 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break; 
				case	289 :	achievement_unlocked("powerful");	break;
				case	283 :		mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true); 	achievement_unlocked("bigmouth"); break;
				case	285 :		mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);	break;
				case	293: 	achievement_unlocked("undercover");	break;
				case	277 :	change_stat("c1_life", 	mCallback.get("c1_life", 30), 	-25);	break;
				case	175 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);		break;
				case	176 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);	 	break;
				case	206 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);  	break;  	
				case	170 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);		break;
				case	172 :	mCallback.set("c1_dead", true); 	mCallback.set("c1_ghost", true);	 	break;
				case	173 :	mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true);  	break;  	
				case	186 :	change_stat("c1_magic", mCallback.get("c1_magic", 40), 	- 5);	 achievement_unlocked("tactical");	break;
				case	260 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	+ 5);	break;
				case	261 :	change_stat("c1_luck", 	mCallback.get("c1_luck", 50), 	+ 5);	break;
				case	270 :	 mCallback.set("c1_dead", true); 		mCallback.set("c1_ghost", true); 	achievement_unlocked("poisonous");	break;
				case	318: 	mCallback.set("c1_dead", true);  mCallback.set("c1_ghost", true); 	break;
				case	278 :	change_stat("c1_wealth", mCallback.get("c1_wealth", 80), 	+ 15);	break;  
				case	319: change_stat("c1_magic", mCallback.get("c1_magic", 40), 	-15); break;
				case	324: 	mCallback.set("c1_dead", true);  mCallback.set("c1_ghost", true); break;
				case	231: 	mCallback.set("c1_dead", true);  mCallback.set("c1_ghost", true); break;
				case	143 :	 achievement_unlocked("visit");	break;
				
			}

		// gold_spent grows with every wealth loss passed through change_stat, including theft, not
		// only purchases.
		int spent = mCallback.get("gold_spent",0);
		if (spent>=100) 	achievement_unlocked("spender");
		int a3 = 0;
		// Count the items currently carried
		ArrayList<Boolean> tempList = new ArrayList<Boolean>();

		tempList.add(mCallback.get("map",false));
		tempList.add(mCallback.get("guidebook",false));
		tempList.add(mCallback.get("biscuits",false));
		tempList.add(mCallback.get("robe_black",false));
		tempList.add(mCallback.get("robe_blue",false));
		tempList.add(mCallback.get("robe_red",false));
		tempList.add(mCallback.get("robe_yellow",false));
		tempList.add(mCallback.get("robe_grey",false));
		tempList.add(mCallback.get("key",false));
		tempList.add(mCallback.get("monocular",false));
		tempList.add(mCallback.get("net",false));
		tempList.add(mCallback.get("compass",false));
		tempList.add(mCallback.get("pocketwatch",false));
		tempList.add(mCallback.get("pot",false));
		tempList.add(mCallback.get("dagger",false));
		tempList.add(mCallback.get("cloak",false));
		tempList.add(mCallback.get("cheese",false));
		tempList.add(mCallback.get("enchanted",false));
		tempList.add(mCallback.get("poultice",false));
		tempList.add(mCallback.get("corrosive",false));
		tempList.add(mCallback.get("bundle",false));
		tempList.add(mCallback.get("pickaxe",false));
		tempList.add(mCallback.get("guardian",false));
		// Checks 23 item flags. Carrying 12 or more unlocks "heavy".
		for (int i=0; i < tempList.size(); i = i +1)
			{
			if (tempList.get(i)==true) a3=a3+1;
			}
		if (a3>=12) 	achievement_unlocked("heavy");
		lay_next(true);
		
		}		
///////////////////////////////////////////////////////////////////////////////////////////////////	
	public final void change_stat(final String flag, final int original_value, final int change)				{
		// Update the stat and refresh the badge
		// Animate it!
		mCallback.set(flag, original_value + change);
		TextView stat_badge=null;
		LottieAnimationView lottie = null;
		if (Objects.equals(flag, "c1_life")) 				{
			stat_badge = getView().findViewById(R.id.life_badge);
  			// Tested on the computed sum, not the stored value. A negative life shows as "0" in
  			// the empty colour while storage keeps the negative number.
  			if (original_value + change<=0)				{
				stat_badge.setText("0");
				stat_badge.setTextColor(getResources().getColor(R.color.stat_life_empty));
				}
			else 												{
				stat_badge.setText(String.valueOf(mCallback.get("c1_life", 30)));		
				stat_badge.setTextColor(getResources().getColor(R.color.stat_badge));

				}
			lottie = getView().findViewById(R.id.life_lottie);
			} 
		else if (Objects.equals(flag, "c1_magic")) 		{
			// Unlike life, magic is not clamped on the badge, so a negative value is shown as is.
			stat_badge = getView().findViewById(R.id.magic_badge);
			stat_badge.setText(String.valueOf(mCallback.get("c1_magic", 40)));		
			lottie = getView().findViewById(R.id.magic_lottie);

			} 
		else if (Objects.equals(flag, "c1_luck")) 			{
			stat_badge = getView().findViewById(R.id.luck_badge);
			stat_badge.setText(getString(R.string.percentage_add,
							String.valueOf(mCallback.get("c1_luck", 50))));
			lottie = getView().findViewById(R.id.luck_lottie);

			} 
		else if (Objects.equals(flag, "c1_wealth")) 		{
			stat_badge = getView().findViewById(R.id.wealth_badge);
			stat_badge.setText(String.valueOf(mCallback.get("c1_wealth", 80)));	
			// && binds tighter than ||, so this reads change < 0 || (change > 0 && paragraph ==
			// 40). A loss raises gold_spent by its size. A gain on paragraph 40 lowers it: spent
			// 30 with +10 gives 20. A zero change never touches it.
			if (change < 0 || change > 0 && mCallback.get("c1_paragraph",1)==40) 
				{
				int spent = mCallback.get("gold_spent",0) + (-change);
				mCallback.set("gold_spent", spent);
				}	
			lottie = getView().findViewById(R.id.wealth_lottie);
			} 
		else {
			// Any other flag is still stored above but gets no badge update and no animation.
			lottie = getView().findViewById(R.id.life_lottie);
			return;
			}
		lottie.playAnimation();
		// Two-stage pulse: stat_increase1 plays, then on its end stat_increase3 plays on the same
		// badge. The final copy lets the inner listener reach the badge.
		Animation animation_e = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.stat_increase1);
		final TextView finalstat_badge = stat_badge;
		animation_e.setAnimationListener(new Animation.AnimationListener() 			{
		    @Override public void onAnimationStart(Animation animation_e) 							{	}
		    @Override public void onAnimationEnd(Animation animation_e) 								{	
				Animation animation_s = AnimationUtils.loadAnimation(mCallback.mContext(), R.anim.stat_increase3);
				animation_s.setAnimationListener(new Animation.AnimationListener() 		{
					@Override public void onAnimationStart(Animation animation) 						{		}
					@Override public void onAnimationEnd(Animation animation) 							{		}
					@Override public void onAnimationRepeat(Animation animation) 							{	}
					});
				finalstat_badge.startAnimation(animation_s);
		    	}
		    @Override	public void onAnimationRepeat(Animation animation) {   }
			});
		
		stat_badge.startAnimation(animation_e); 
		
		}
///////////////////////////////////////////////////////////////////////////////////////////////////	
	public final void connection_snack(String message)			{
		TextView display = notification_text;

		Spanned notification;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 	{
			notification = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
			} 
		else							 				{
			notification = Html.fromHtml(message); }
		int end = notification.length();
        // Html.fromHtml can leave trailing whitespace, such as newlines after block tags. For an
        // empty or all-whitespace message end reaches -1, so the result is empty rather than an
        // exception.
        while (--end >= 0 && Character.isWhitespace(notification.charAt(end))) {}
		notification = (Spanned) notification.subSequence(0, end+1);	// cuts any white space at end

		SpannableString content = new SpannableString(notification);
        // Tags the whole text as English. INCLUSIVE_INCLUSIVE also covers text later inserted at
        // either edge.
        content.setSpan(new LocaleSpan(Locale.ENGLISH), 0, content.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Image spans are sized to the notification view's line height. The view is made visible
        // only after its text is set.
        add_image_spans(content, notification_text.getLineHeight());
        display.setText(content);

		notification_text.setVisibility(View.VISIBLE);
		}

///////////////////////////////////////////////////////////////////////////////////////////////////
	public final Spannable createHTMLText(String paragraph)		{
		Spanned story;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 	{
			story = Html.fromHtml(paragraph, Html.FROM_HTML_MODE_LEGACY);
			} 
		else							 				{
			story = Html.fromHtml(paragraph); }
		int end = story.length();
        while (--end >= 0 && Character.isWhitespace(story.charAt(end))) {}
		story = (Spanned) story.subSequence(0, end+1);	// cuts any white space at end

		SpannableString content = new SpannableString(story);
        content.setSpan(new LocaleSpan(Locale.ENGLISH), 0, content.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Image spans are sized to the story view's line height, even though the Spannable is
        // returned and not yet shown.
        add_image_spans(content, drakiar_text.getLineHeight());
		return content;
		}

///////////////////////////////////////////////////////////////////////////////////////////////////
	public final void default_lay(int a) 								{
		// Paragraph a maps to the string resource "P" + a, so 231 gives "P231". If no such
		// resource exists getIdentifier returns 0 and getString throws
		// Resources.NotFoundException.
		int resID = getResources().getIdentifier("P"+a,"string", mCallback.mContext().getPackageName());
		String temp= getResources().getString(resID);
		drakiar_text.setText(createHTMLText(temp));

		}
///////////////////////////////////////////////////////////////////////////////////////////////////
	public final void dialog_tutorial_stats() 					{
		// A touch anywhere dismisses the dialog unless click_moderator() returns true. Then the
		// touch is consumed and the dialog stays open.
		final Dialog dialog = new Dialog(mCallback.mContext(), R.style.AppTheme) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (mCallback.click_moderator()) return true;
				dismiss();
				return true;
					}
				};
		// requestWindowFeature must come before setContentView, or the platform throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tutorial_stats);

		TextView text_1 = dialog.findViewById(R.id.stats_tutorial_text_life);
		TextView text_2 = dialog.findViewById(R.id.stats_tutorial_text_magic);
		TextView text_3 = dialog.findViewById(R.id.stats_tutorial_text_luck);
		TextView text_4 = dialog.findViewById(R.id.stats_tutorial_text_wealth);
		mCallback.text_format(text_1, -2);
		mCallback.text_format(text_2, -2);
		mCallback.text_format(text_3, -2);
		mCallback.text_format(text_4, -2);
		TextView text_title_1 = dialog.findViewById(R.id.stats_tutorial_text_life_title);
		TextView text_title_2 = dialog.findViewById(R.id.stats_tutorial_text_magic_title);
		TextView text_title_3 = dialog.findViewById(R.id.stats_tutorial_text_luck_title);
		TextView text_title_4 = dialog.findViewById(R.id.stats_tutorial_text_wealth_title);
		mCallback.text_format(text_title_1, -1, true);
		mCallback.text_format(text_title_2, -1, true);
		mCallback.text_format(text_title_3, -1, true);
		mCallback.text_format(text_title_4, -1, true);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.creamy_overlay)));
		// The next paragraph is laid out once the dialog is showing, behind the overlay, not when
		// it is dismissed.
		dialog.setOnShowListener(dialogInterface -> lay_next(true));
		dialog.setOnDismissListener(dialog_interface -> { } );
		dialog.show();
		}

///////////////////////////////////////////////////////////////////////////////////////////////////
	public final void dialog_tutorial_backpack() 						{
		// Same touch rule as the stats tutorial: a touch dismisses unless click_moderator()
		// returns true.
		final Dialog dialog = new Dialog(mCallback.mContext(), R.style.AppTheme) {
				@Override
				public boolean onTouchEvent(MotionEvent event) {
					if (mCallback.click_moderator()) return true;
					dismiss();
					return true;
					}
				};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tutorial_backpack);

		TextView info = dialog.findViewById(R.id.backpack_tutorial_text);
		mCallback.text_format(info, -2);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(mCallback.mContext().getResources().getColor(R.color.creamy_overlay)));
		// As with the stats tutorial, the next paragraph is laid out as soon as the dialog shows.
		dialog.setOnShowListener(dialogInterface -> lay_next(true));
		dialog.show();
		}
}
