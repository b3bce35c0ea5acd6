/*
 * Shows the cloud save screen: sign-in or sign-out controls, a save button and a load entry, with
 * text driven by two LiveData values that the host activity owns. The host must implement
 * OnlineFragmentListener, and onAttach casts the context to it. Each click goes to a separate
 * listener class built with this fragment. The held json string and metadata are reset to "" and 0
 * both when the view is built and when it is destroyed, so every visit starts from and leaves
 * behind the same empty values.
 */
package com.telvero.android;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.SignInButton;

public class OnlineFragment extends Fragment {

    public interface OnlineFragmentListener {
        void text_format(TextView textView, int text_size_flow);
        void button_animation(View view);
        void signIn();
        void signOut();
        MutableLiveData<Boolean> return_signed();
        MutableLiveData<Long> return_metadata();
        String return_jsony();
        void set_jsony(String jsony);
        void set_metadata(Long metadata);
        void SAVE();
        void LOAD();
        void json_destringify(String jsony);
        void play_click();
        boolean click_moderator();
    }

    public OnlineFragmentListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (OnlineFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnlineFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_online, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resets the held backup json and metadata before any views are wired up. onDestroyView
        // repeats the same reset on the way out.
        mCallback.set_jsony("");

        mCallback.set_metadata(0L);

        final ImageView back = getView().findViewById(R.id.back);
        SignInButton signInButton = getView().findViewById(R.id.button_sign_in);
        Button signOutButton = getView().findViewById(R.id.button_sign_out);
        LinearLayout saveButton = getView().findViewById(R.id.button_save);

        TextView loadButton = getView().findViewById(R.id.load_description);

        final TextView info = getView().findViewById(R.id.info_text);

        final TextView signed_as = getView().findViewById(R.id.online_info_signed);

        mCallback.text_format(info, -1);

        mCallback.text_format(signed_as, -1);

        mCallback.button_animation(saveButton);

        mCallback.button_animation(loadButton);

        mCallback.button_animation(back);

        back.setOnClickListener(new BackClickListener(this));

        signInButton.setOnClickListener(new SignInClickListener(this));

        signOutButton.setOnClickListener(new SignOutClickListener(this));

        saveButton.setOnClickListener(new CloudBackupClickListener(this));

        loadButton.setOnClickListener(new ProgressResetClickListener(this));

        // getValue() is unboxed here, so return_signed must already hold a non-null Boolean. The
        // starting bar is chosen now because a LiveData observer is not called until the view
        // lifecycle reaches at least the started state.
        if (!mCallback.return_signed().getValue()) {
            showSignInBar();
        } else {
            showSignOutBar();
        }

        // Observing with getViewLifecycleOwner removes both observers when the view is destroyed,
        // so a recreated view does not receive a second copy.
        mCallback.return_signed().observe(getViewLifecycleOwner(), new SignStateObserver(this));

        mCallback.return_metadata().observe(getViewLifecycleOwner(), new BackupInfoObserver(this, signed_as, loadButton));

    }

    /**
     * Show one of the two layouts and hide the other. Both methods call getView() directly, so
     * they work only while the view exists.
     */
    public final void showSignInBar() {
        getView().findViewById(R.id.sign_in_layout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.sign_out_layout).setVisibility(View.GONE);
    }
    public final void showSignOutBar() {
        getView().findViewById(R.id.sign_in_layout).setVisibility(View.GONE);
        getView().findViewById(R.id.sign_out_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Mirrors the reset in onActivityCreated. The log line then records the json value after
        // it has been cleared.
        mCallback.set_jsony("");

        mCallback.set_metadata(0L);

        Log.d("exp1", "onDestroyView: " +mCallback.return_jsony());

        super.onDestroyView();
    }
}
