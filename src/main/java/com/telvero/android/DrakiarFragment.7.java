package com.telvero.android;
import android.content.Context;
import android.os.Bundle;
import android.transition.Fade;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

public class DrakiarFragment extends Fragment {
	//variable declaration
	public FrameLayout b1_frame, b2_frame, b3_frame, b4_frame, b5_frame, b6_frame;
	public TextView b1, b2, b3, b4, b5, b6;
	public TextView drakiar_text;
	public TextView notification_text;
	public NestedScrollView rolador;

	//initialization
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.activity_drakiar, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//transition fix
		final Fade ty = new Fade();
		// The action bar, status bar and navigation bar are excluded so only the content fades
		// during the enter transition.
		ty.excludeTarget(getLifecycleActivity().getWindow().getDecorView().findViewById(R.id.action_bar_container), true);
		ty.excludeTarget(android.R.id.statusBarBackground, true);
		ty.excludeTarget(android.R.id.navigationBarBackground, true);
		getLifecycleActivity().getWindow().setEnterTransition(ty);

		//buttons and prologue
		ImageView back = getView().findViewById(R.id.backpack);
		mCallback.button_animation_reader(back);
		back.setOnClickListener(v -> {
			flipper.setDisplayedChild(Flips.SETT_PANEL_1);
			flipper.performClick();
		});
		getView().findViewById(R.id.stat_click).setOnClickListener(v -> c1_click());
		ImageView pause = getView().findViewById(R.id.pause);
		mCallback.button_animation_reader(pause);
		pause.setOnClickListener(v -> pausar_juego_valores());

		b1 = getView().findViewById(R.id.b1);
		b2 = getView().findViewById(R.id.b2);
		b3 = getView().findViewById(R.id.b3);
		b4 = getView().findViewById(R.id.b4);
		b5 = getView().findViewById(R.id.b5);
		b6 = getView().findViewById(R.id.b6);
		drakiar_text = getView().findViewById(R.id.drakiar_text);
		rolador = getView().findViewById(R.id.rolador);
		b1_frame = getView().findViewById(R.id.b1_frame);
		b2_frame = getView().findViewById(R.id.b2_frame);
		b3_frame = getView().findViewById(R.id.b3_frame);
		b4_frame = getView().findViewById(R.id.b4_frame);
		b5_frame = getView().findViewById(R.id.b5_frame);
		b6_frame = getView().findViewById(R.id.b6_frame);
		mCallback.button_animation_reader(b1_frame);
		mCallback.button_animation_reader(b2_frame);
		mCallback.button_animation_reader(b3_frame);
		mCallback.button_animation_reader(b4_frame);
		mCallback.button_animation_reader(b5_frame);
		mCallback.button_animation_reader(b6_frame);
		b1_frame.setOnClickListener(v -> b1());
		b2_frame.setOnClickListener(v -> b2());
		b3_frame.setOnClickListener(v -> b3());
		b4_frame.setOnClickListener(v -> b4());
		b5_frame.setOnClickListener(v -> b5());
		b6_frame.setOnClickListener(v -> b6());
		notification_text = getView().findViewById(R.id.notification_text);
	}

	private void c1_click() {
		ValuesClass.hapt(HapticFeedbackConstants.CONFIRM);
		DialogDrakiar stats = new DialogDrakiar();
		// Role text here uses max_roles_length; b6 passes max_roles_length_double for its longer
		// entry.
		algo_snack(mCallback.get("c1_story_role_1", ValuesClass.story_daggerspeed_0), null, null, ValuesClass.max_roles_length);
		roleselect(true, null);
		stats.show(getFragmentManager(), stats.getTag());
	}
	private void b1() {
		// Each choice button acts only while "button_press1" is true and "pausa" is false;
		// otherwise it plays the denied sound and does nothing else.
		if((mCallback.get("button_press1", false)) && !mCallback.get("pausa", false)) {
			roleselect(true, null);
			algo_snack(mCallback.get("c1_story_role_1", ValuesClass.story_daggerspeed_0), null, null, ValuesClass.max_roles_length);
			regular_sound(true);
		}
		else regular_sound(false);
	}
	private void b2() {
		if((mCallback.get("button_press1", false)) && !mCallback.get("pausa", false)) {
			story_snack(getString(mCallback.get("c1_story_role_2", ValuesClass.story_shield_0)));
			regular_sound(true);
		}
		else regular_sound(false);
	}
	private void b3() {
		if ((mCallback.get("button_press1", false)) && !mCallback.get("pausa", false)) {
			story_snack(getString(mCallback.get("c1_story_role_3", ValuesClass.story_item_0)));
			regular_sound(true);
		} else regular_sound(false);
	}
	private void b4() {
		if ((mCallback.get("button_press1", false)) && !mCallback.get("pausa", false)) {
			Animation temp_anim = AnimationUtils.loadAnimation(this.getContext(), android.R.anim.fade_out);
			// Starts nothing until the player confirms; cancelling only plays the denied sound.
			AlertDialog dialog = new AlertDialog.Builder(Objects.requireNonNull(mCallback.mContext()))
					.setMessage(R.string.car_creation_confirmation)
					.setCancelable(true)
					.setPositiveButton(android.R.string.ok, (dialog1, id) -> {
						regular_sound(true);
						mCallback.snack(getString(R.string.change_char_click), -1);
						// The animation is rewound first so a second confirmation replays the fade
						// from the start.
						temp_anim.reset();
						flipper.startAnimation(temp_anim);
						// The listener is attached after startAnimation but still receives
						// onAnimationEnd, because the fade only begins on the next drawn frame.
						temp_anim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {}

							@Override
							public void onAnimationEnd(Animation animation) {
								b1_frame.setVisibility(View.GONE);
								b2_frame.setVisibility(View.GONE);
								b3_frame.setVisibility(View.GONE);
								b4_frame.setVisibility(View.GONE);
								b5_frame.setVisibility(View.GONE);
								b6_frame.setVisibility(View.GONE);
								flipper.setDisplayedChild(Flips.MAIN_MENU);
								// The listener is cleared once it has run so the same animation
								// does not repeat the menu switch.
								temp_anim.setAnimationListener(null);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {}
						});
					})
					.setNegativeButton(android.R.string.cancel, (dialog12, id) -> regular_sound(false))
					.create();
			dialog.show();
		} else {
			regular_sound(false);
		}
	}
	private void b5() {
		if((mCallback.get("button_press1", false)) && !mCallback.get("pausa", false)) {
			final DialogFragment inventory_fragment = new DialogInventory();
			inventory_fragment.show(getFragmentManager(), inventory_fragment.getTag());
			regular_sound(true);
		}
		else regular_sound(false);
	}
	private void b6() {
		if((mCallback.get("button_press1", false)) && !mCallback.get("pausa", false)) {
			roleselect(true, null);
			algo_snack(mCallback.get("c1_story_role_6", ValuesClass.story_friend_0), null, null, ValuesClass.max_roles_length_double);
			regular_sound(true);
		}
		else regular_sound(false);
	}

	/**
	 * Plays the check animation on every call, whether the roll succeeds or fails.
	 */
	public final boolean luck_check() {
		int luck = mCallback.get("c1_luck", 50);
		int roll = ValuesClass.rand.nextInt(100);
		((LottieAnimationView) getView().findViewById(R.id.check_animation)).playAnimation();
		// The roll is 0 to 99 and succeeds when it is below luck, so the chance is luck percent:
		// luck 50 passes on rolls 0 to 49 (50 of 100), luck 0 never passes and luck 100 or more
		// always passes.
		return roll <= luck - 1;
	}

	public final void regular_sound(boolean regular_sound) {
		if (regular_sound) {
			mCallback.play_click();
		} else {
			mCallback.play_denied();
		}
	}

	public final void story_snack(String text) {
		// Story text always uses a fixed length of 15000, unlike other snacks that pass their own
		// length.
		mCallback.snack(text, 15000);
	}

	@Override
	public void onResume(){
		super.onResume();
		//formatting init
		mCallback.text_format(drakiar_text);
		mCallback.text_format(notification_text, -2);
		mCallback.text_format(b1);
		mCallback.text_format(b2);
		mCallback.text_format(b3);
		mCallback.text_format(b4);
		mCallback.text_format(b5);
		mCallback.text_format(b6);
		lay_next(false);
		//check stat badges
		TextView life_number = getView().findViewById(R.id.life_badge);
		TextView magic_number = getView().findViewById(R.id.magic_badge);
		TextView luck_number = getView().findViewById(R.id.luck_badge);
		TextView wealth_number = getView().findViewById(R.id.wealth_badge);
		mCallback.text_format(life_number, 0, true);
		mCallback.text_format(magic_number, 0, true);
		mCallback.text_format(luck_number, 0, true);
		mCallback.text_format(wealth_number, 0, true);
		// Life at or below zero is always shown as 0 in the empty colour, so negative values never
		// reach the badge; 30 is the fallback when nothing is stored.
		if(mCallback.get("c1_life", 30) <= 0){
			life_number.setText(String.valueOf(0));
			life_number.setTextColor(getResources().getColor(R.color.stat_life_empty));
		}
		else{
			life_number.setText(String.valueOf(mCallback.get("c1_life", 30)));
			life_number.setTextColor(getResources().getColor(R.color.stat_badge));
		}
		magic_number.setText(String.valueOf(mCallback.get("c1_magic", 40)));
		luck_number.setText(getString(R.string.percentage_add, String.valueOf(mCallback.get("c1_luck", 50))));
		wealth_number.setText(String.valueOf(mCallback.get("c1_wealth", 80)));
	}
	@Override
	public void onPause(){
		super.onPause();
		// All six choice frames are hidden whenever the fragment pauses.
		b1_frame.setVisibility(View.GONE);
		b2_frame.setVisibility(View.GONE);
		b3_frame.setVisibility(View.GONE);
		b4_frame.setVisibility(View.GONE);
		b5_frame.setVisibility(View.GONE);
		b6_frame.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement DrakiarFragmentListener; every other method reaches it
		// through mCallback, which is only set here, so a host that does not implement it fails at
		// attach time with a clearer message.
		try {
			mCallback = (DrakiarFragmentListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement DrakiarFragmentListener");
		}
	}
	/**
	 * Callbacks the host activity provides; the get overloads take the value that callers in this
	 * file use when a key is not set.
	 */
	public interface DrakiarFragmentListener {
		boolean click_moderator();
		void pick_song(String song_name);
		void play_click();
		void play_denied();
		void play_achievement();
		void play_ghost();
		void play_woosh();
		void play_woo();
		void play_backpack_down();
		void play_backpack_up();
		Context mContext();
		void copy_to_checkpoint(String a, String b);
		void set(String variable, int value);
		void set(String variable, boolean value);
		void set(String variable, long value);
		int get(String variable, int standard);
		boolean get(String variable, boolean standard);
		void rate();
		void text_format(TextView mytext);
		void text_format(TextView mytext, int backround_type);
		void text_format(TextView mytext, int textsize, boolean couleur);
		void button_animation_reader(View v);
		void snack(String text, int length);
	}
	public DrakiarFragmentListener mCallback;
}
