package com.telvero.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Exit confirmation screen. YES closes the whole activity and NO goes back to the game of the
 * stored chapter.
 */
public class ExitFragment extends Fragment {

    public ExitFragment.ExitFragmentListener mCallback;

    public interface ExitFragmentListener {
        void button_animation(View view);

        boolean click_moderator();

        void play_click();

        void text_format(TextView tv, int lower, boolean art);

        int get(String key, int default_value);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (ExitFragment.ExitFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ExitFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_exit, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ImageView yes = getView().findViewById(R.id.tick);
        ImageView no = getView().findViewById(R.id.close);
        TextView exit_text = getView().findViewById(R.id.exit_text);

        mCallback.button_animation(yes);
        mCallback.button_animation(no);
        // The values 7 and true are passed straight through to the host's formatter, which defines
        // them.
        mCallback.text_format(exit_text, 7, true);

        // finish ends the host activity, not just this fragment.
        yes.setOnClickListener(view -> {
            // The YES button
            getActivity().finish();
        });

        no.setOnClickListener(view -> {
            // The NO button
            Fragment origin = mCallback.get("chapter_number", 1) != 2 ? new DrakiarFragment() : new NorbuFragment();
            FragmentManager fragmentManager = getParentFragmentManager();

            // Empties the back stack so the game is the root screen again, and back asks again.
            // The pop is queued ahead of the transaction below.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes this fragment from the container, so nothing of the exit screen
            // stays underneath.
            transaction.replace(R.id.container, origin);
            transaction.commit();
        });

    }


}
