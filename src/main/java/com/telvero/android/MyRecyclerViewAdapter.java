/*
 * Fills a RecyclerView with rows that show a title, an unlock time and either a checked or an
 * unchecked gold mark. Tapping a row expands it to show an explanation, a difficulty and two extra
 * views. Expansion is tracked as a single position, so at most one row is open at a time. A tap
 * sets or clears that position and asks the adapter to rebind both the old and the new row, and
 * binding reads the position back to choose what is visible. Every text view is sized and given a
 * typeface by text_format, which reads the default shared preferences.
 */
package com.telvero.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Expandable list adapter. All five lists are read at the same position, so each must have at
 * least as many entries as titles, which alone sets the row count.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // data is passed into the constructor
    public MyRecyclerViewAdapter(Context context, List<String> titles, List<String> unlockTimes,List<String> explanations,List<Boolean> unlocked, List<String> difficulties, RecyclerView recyclerView) {
        this.mInflater = LayoutInflater.from(context);
        this.mTitles = titles;
        this.mUnlockTimes = unlockTimes;
        this.mExplanations = explanations;
        this.mUnlocked = unlocked;
        this.mDifficulties = difficulties;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Last position that was bound in the expanded state, or -1 before any. The click handler
     * rebinds this row so that it collapses.
     */
    public int previousExpandedPosition = -1;
    /**
     * Position of the single open row, or -1 when every row is collapsed.
     */
    public int mExpandedPosition = -1;

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.row_recyclerview, parent, false);

        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        String title = mTitles.get(position);
        String unlock_time = mUnlockTimes.get(position);
        String explanation = mExplanations.get(position);
        // Entries in unlocked must be non-null, because the Boolean is unboxed in the if below.
        Boolean checkmark = mUnlocked.get(position);
        String difficulty = mDifficulties.get(position);

        viewHolder.titleText.setText(title);
        viewHolder.unlockTimeText.setText(unlock_time);
        viewHolder.goomba.setText(explanation);
        viewHolder.boomba.setText(difficulty);

        if (checkmark) {
            viewHolder.checkmarkImage.setImageResource(R.drawable.checkgold2);
        } else {
            viewHolder.checkmarkImage.setImageResource(R.drawable.uncheckgold2);
        }

        // Example: with row 3 open, tapping row 5 sets mExpandedPosition to 5 and rebinds rows 3
        // and 5, so 3 collapses and 5 expands. Tapping row 5 again sets the position to -1 and
        // rebinds 5, which closes it.
        final boolean isExpanded = position == mExpandedPosition;
        viewHolder.goomba.setVisibility(isExpanded?View.VISIBLE:View.GONE);

        viewHolder.boomba.setVisibility(isExpanded?View.VISIBLE:View.GONE);

        viewHolder.active_tag.setVisibility(isExpanded?View.VISIBLE:View.GONE);

        viewHolder.note.setVisibility(isExpanded?View.VISIBLE:View.GONE);

        viewHolder.itemView.setActivated(isExpanded);

        if (isExpanded)
            previousExpandedPosition = position;

        // This replaces the listener set in the ViewHolder constructor, so row taps run this
        // lambda. isExpanded is the value from this bind, and every change triggers a rebind, so
        // it stays current.
        viewHolder.itemView.setOnClickListener(v -> {
            mExpandedPosition = isExpanded ? -1:position;
            notifyItemChanged(previousExpandedPosition);
            notifyItemChanged(position);
        });

        // Offsets from the base size are: title -1, unlock time -3, explanation -2, difficulty -5.
        // With the default fontsize of 2, the title is 14 + 2 - 1 = 15 sp.
        text_format(viewHolder.titleText, -1);
        text_format(viewHolder.unlockTimeText, -3);
        text_format(viewHolder.goomba, -2);
        text_format(viewHolder.boomba, -5);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mTitles.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public TextView unlockTimeText;
        public ImageView checkmarkImage;
        public TextView goomba;
        public TextView boomba;
        public ImageView active_tag;
        public ConstraintLayout note;

        /**
         * Looks up the row's child views once, so each bind can reuse them instead of searching
         * the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tvAnimalName);
            unlockTimeText = itemView.findViewById(R.id.tvAnimalGender);
            checkmarkImage = itemView.findViewById(R.id.tvAnimalAge);
            goomba = itemView.findViewById(R.id.goomba);
            boomba = itemView.findViewById(R.id.boomba);
            active_tag = itemView.findViewById(R.id.active_tag);
            note = itemView.findViewById(R.id.note);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                getAdapterPosition();
                // the hosting AchievementsFragment takes no action on row clicks
                AchievementsFragment fragment = (AchievementsFragment) mClickListener;
            }
        }
    }

    // data is passed into the constructor
    public LayoutInflater mInflater;
    public List<String> mTitles;
    public List<String> mUnlockTimes;
    public List<String> mExplanations;
    public List<Boolean> mUnlocked;
    public List<String> mDifficulties;
    public ItemClickListener mClickListener;
    public Context context;

    public RecyclerView recyclerView;

    // marker for the row click listener (an AchievementsFragment)
    public interface ItemClickListener { }

    /**
     * Sets the size to 14 plus the stored fontsize (default 2) plus text_size_flow, in sp. It then
     * applies the font named by the "font" preference, falling back to the name held in the
     * noto_serif string. The name is resolved to a font resource id in this package. An unknown
     * name makes getFont throw Resources.NotFoundException, which is caught and printed, so the
     * text keeps its current typeface.
     */
    public final void text_format(TextView text, int text_size_flow) {

        SharedPreferences sppref = PreferenceManager.getDefaultSharedPreferences(context);

        int scale = sppref.getInt("fontsize", 2);

        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + scale + text_size_flow);

        String font = text.getContext().getResources().getString(R.string.noto_serif);

        //Fetch from shared preferences
        font =  PreferenceManager.getDefaultSharedPreferences(context).getString("font",font);

        try {
            text.setTypeface(ResourcesCompat.getFont(text.getContext(), text.getContext().getResources().getIdentifier(font, "font", text.getContext().getPackageName())));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
