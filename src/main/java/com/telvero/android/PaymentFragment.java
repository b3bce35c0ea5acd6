/*
 * Shows a screen with a buy option priced by the host's check_price and a second option tied to an
 * achievement count, shown against a fixed total of 17. The host must implement
 * PaymentFragmentListener, and onAttach casts the context to it. onActivityCreated first sets up
 * billing if it is not connected. It then styles the texts, fills in the price and counts, and
 * hands each click to its own listener class built with this fragment.
 */
package com.telvero.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

public class PaymentFragment extends Fragment {

    public interface PaymentFragmentListener {

        void setupBillingClient();

        boolean billing_connected();

        Context mContext();

        void onBackPressed();

        void play_achievement();

        void purchase();

        int count_achievements(String code);

        String check_price();

        void text_format(TextView textView, int text_size_flow);

        void text_format(TextView textView, int text_size_flow, boolean refresh);

        void button_animation(View view);

        void set(String key, int value);

        void set(String key, boolean value);

        void play_click();

        void snack(String notice, int duration);

        boolean click_moderator();
}

    public PaymentFragmentListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (PaymentFragmentListener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the host context, so a host that lacks the interface
            // fails as soon as it attaches.
            throw new ClassCastException(context.toString() + " must implement PaymentFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_payment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Billing setup runs only while billing_connected reports false, and it runs before the
        // price is read below.
        if (!mCallback.billing_connected()) {
            mCallback.setupBillingClient();
        }

        TextView first_cost_text = getView().findViewById(R.id.through_purchase_description);
        TextView second_cost_text = getView().findViewById(R.id.through_achievement_description);
        TextView cost_text = getView().findViewById(R.id.purchase_price);
        TextView total_achievements_text = getView().findViewById(R.id.total_number_for_unlock_text);
        TextView current_achievements_text = getView().findViewById(R.id.current_number_for_unlock_text);
        TextView notice_text = getView().findViewById(R.id.victory_text);

        ImageView buy_button = getView().findViewById(R.id.first_buy_option);
        ImageView get_button = getView().findViewById(R.id.second_buy_option);

        ImageView back = getView().findViewById(R.id.back);

        LinearLayout current_bar = getView().findViewById(R.id.current_number_for_unlock_frame);

        // Every call here uses the three-argument overload with refresh set to true. Offsets range
        // from -1 for the body text to 9 for the notice.
        mCallback.text_format(first_cost_text, -1, true);
        mCallback.text_format(second_cost_text, -1, true);
        mCallback.text_format(cost_text, -1, true);
        mCallback.text_format(total_achievements_text, -1, true);
        mCallback.text_format(current_achievements_text, 1, true);
        mCallback.text_format(notice_text, 9, true);

        mCallback.button_animation(buy_button);
        mCallback.button_animation(get_button);
        mCallback.button_animation(back);

        // The price text is read once, when the view is set up, and this method does not update it
        // afterwards.
        cost_text.setText(mCallback.check_price());

        // The "ACH1" count is captured once as a final value and passed to the key listener, so
        // that listener sees the count from creation time, not a later one.
        final int achievements = mCallback.count_achievements("ACH1");

        current_achievements_text.setText(String.valueOf(achievements));
        // The total shown is fixed at 17 in code rather than read from the host.
        total_achievements_text.setText(String.valueOf(17));

        buy_button.setOnClickListener(new PurchaseClickListener(this));

        get_button.setOnClickListener(new PaymentFragmentKeyClickListener(this, achievements));

        current_bar.setOnClickListener(new PaymentFragmentAchievementsClickListener(this));

        back.setOnClickListener(new PaymentFragmentBackClickListener(this));
    }
}
