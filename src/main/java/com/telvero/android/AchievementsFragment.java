package com.telvero.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Lists the achievements of the current chapter with each one's unlock status, relative unlock
 * time, explanation and difficulty. Every entry name in the chapter's Wallet list is both a key
 * for stored values and a suffix of string resource names.
 */
public class AchievementsFragment extends Fragment implements MyRecyclerViewAdapter.ItemClickListener {

    /**
     * The hosting Activity must implement this. onAttach casts the context to it, and every call
     * in this class goes through that cast.
     */
    public interface AchievementsFragmentListener {
        // This adds animation to a button
        void button_animation(View button);
        // This changes the font and size of a text
        void text_format(TextView textView, int size, boolean isTitle);
        // This returns a particular Wallet as a list of strings
        ArrayList<String> Wallet(String name);
        // This returns an integer from a particular format-specific Wallet
        int get(String name, int defaultValue);
        // This returns a long integer from a particular format-specific Wallet
        long get(String name, long defaultValue);
        // This returns a boolean from a particular format-specific Wallet
        boolean get(String name, boolean defaultValue);
        // This returns a particular Context
        Context mContext();
        // This plays the click sound
        void play_click();
        // This moderates the OS-independent click sound
        boolean click_moderator();
    }

    public AchievementsFragmentListener mCallback;

    public AchievementsFragment() {
        // Empty constructor is required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_achievements, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // This sets references to the UI elements
        final ImageView back_button = getView().findViewById(R.id.back);
        TextView achievements_title = getView().findViewById(R.id.achievements_title);
        TextView amulet_achievements_badge = getView().findViewById(R.id.amulet_achievements_badge);
        TextView current_number_for_achievements = getView().findViewById(R.id.current_number_for_achievements_text);

        // This animates the buttons
        mCallback.button_animation(back_button);

        // This sets the font and size of the text
        mCallback.text_format(achievements_title, 2,true);
        mCallback.text_format(amulet_achievements_badge,-2,true);
        mCallback.text_format(current_number_for_achievements,-2,true);

        back_button.setOnClickListener(new AchievementsFragmentBackClickListener(this));

        // This prepares to input the information for all achievements into the list instance
        ArrayList<String> achievement_titles = new ArrayList<>();
        ArrayList<Boolean> has_unlocked_achievement = new ArrayList<>();
        ArrayList<String> unlock_times = new ArrayList<>();
        ArrayList<String> achievement_explanations = new ArrayList<>();
        ArrayList<String> achievement_difficulties = new ArrayList<>();
        // This defines English as the language used here as well
        Locale englishLocale = Locale.ENGLISH;
        // This allows us to write the previous datestamps in a relative style
        PrettyTime prettyTime = new PrettyTime(englishLocale);

        final ImageView current_background = getView().findViewById(R.id.current_background);
        // This checks which chapter the player is on, which displays the corresponding set of achievements
        ArrayList<String> achievement_list;
        // Only chapter 2 selects the ACH2 list and the tower background. Any other stored value,
        // including the default 1, falls back to chapter 1.
        if (mCallback.get("chapter_number", 1) == 2) {
            current_background.setImageResource(R.drawable.dark_tower);
            achievement_list = mCallback.Wallet("ACH2");
        }else{
            current_background.setImageResource(R.drawable.township_adventure);
            achievement_list = mCallback.Wallet("ACH1");
        }

        // This calls all achievement titles from the strings.xml file
        for (String entry: achievement_list)
        {
            // getIdentifier returns 0 when no string named achievement_title_<entry> exists, and
            // getString(0) then throws. Every entry therefore needs its title, explanation and
            // difficulty strings.
            int resID = getResources().getIdentifier("achievement_title_"+entry, "string", mCallback.mContext().getPackageName());
            achievement_titles.add(getString(resID));
        }
        // This loads the achievement statuses
        for (String entry: achievement_list)
        {
            // The unlock flag is stored under the bare entry name, and a missing flag counts as
            // locked.
            has_unlocked_achievement.add(mCallback.get(entry, false));
        }
        // This loads the datestamps and converts them as necessary
        for (int i = 0; i < 20; i++)
        {
            if (has_unlocked_achievement.get(i)) {
                String time_key = "time" + achievement_list.get(i);
                // The unlock time is stored under "time" plus the entry name, as epoch
                // milliseconds. It is read only for unlocked entries; a missing value uses the 0
                // default, which is formatted as the epoch.
                long unlock_time = mCallback.get(time_key, 0L);
                // PrettyTime formats relative to the current moment, so an unlock two days ago
                // reads as "2 days ago" in English.
                unlock_times.add(getString(R.string.achievement_unlocked, prettyTime.format(new Date(unlock_time))));
            }else{
                unlock_times.add(getString(R.string.achievement_locked));
            }
        }
        // This calls all achievement explanations from the strings.xml file
        for (String entry: achievement_list)
        {
            int resID = getResources().getIdentifier("achievement_explanation_"+entry, "string", mCallback.mContext().getPackageName());
            achievement_explanations.add(getString(resID));
        }
        // This calls all achievement difficulties from the strings.xml file
        for (String entry: achievement_list)
        {
            int resID = getResources().getIdentifier("achievement_difficulty_"+entry, "string", mCallback.mContext().getPackageName());
            achievement_difficulties.add(getString(resID));
        }

        // This sets the contents of the list instance (achievement details)
        RecyclerView recyclerView = getView().findViewById(R.id.rvAnimals);
        // This uses a linear layout manager in our recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(mCallback.mContext(),LinearLayoutManager.VERTICAL, false));
        // This creates the adapter with the achievement data
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(mCallback.mContext(), achievement_titles,unlock_times,achievement_explanations,has_unlocked_achievement,achievement_difficulties,recyclerView);
        // This sets the click adapter
        adapter.mClickListener = this;
        // This finishes the details of the recycler view
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mCallback.mContext(),LinearLayoutManager.VERTICAL, false));
        // This sets the adapter
        recyclerView.setAdapter(adapter);

        // This counts the current number of unlocked achievements
        int current_number_of_achievements = 0;
        // Counts only the first 20 statuses, matching the unlock-time loop.
        for (int i = 0; i < 20; i++)
        {
            if(has_unlocked_achievement.get(i))
            {
                current_number_of_achievements = current_number_of_achievements + 1;
            }
        }

        // This displays the badge and the current number of achievements
        amulet_achievements_badge.setText(getString(R.string.amulet_achievements_badge));
        current_number_for_achievements.setText(String.valueOf(current_number_of_achievements));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This verifies that the container Activity has implemented the callback interface
        try {
            // onAttach runs before onActivityCreated, so mCallback is set before any UI setup uses
            // it. A host that lacks the interface fails here with a named message.
            mCallback = (AchievementsFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AchievementsFragmentListener");
        }
    }

}
