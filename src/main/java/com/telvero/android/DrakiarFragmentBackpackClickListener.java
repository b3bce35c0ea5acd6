/*
 * Shows the backpack dialog. Unless click_moderator returns true, it checks a fixed list of
 * boolean flags through the callback and turns the items that are set into one sentence, using
 * separate string resources for zero, one, two or more items. It then tints the window and plays
 * the backpack-up and click sounds. It also attaches DrakiarFragmentBackpackDismissListener, so
 * closing the dialog plays the matching backpack-down sound.
 */
package com.telvero.android;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

public final class DrakiarFragmentBackpackClickListener implements
        View.OnClickListener {
    public final DrakiarFragment fragment;

    public DrakiarFragmentBackpackClickListener(final DrakiarFragment drakiarFragment) {
        this.fragment = drakiarFragment;
    }

    @Override
    public final void onClick(final View view) {
        final DrakiarFragment drakiarFragment = this.fragment;
        if (!drakiarFragment.mCallback.click_moderator()) {
            // The dialog is a DrakiarFragmentDialog bound to the fragment rather than a plain
            // Dialog, and a new one is built on every click.
            final Dialog backpackDialog = new DrakiarFragmentDialog(drakiarFragment, drakiarFragment.mCallback.mContext(),
                    R.style.AppTheme);
            // It must be requested before setContentView.
            backpackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            backpackDialog.setContentView(R.layout.dialog_backpack);
            final TextView backpackItems = backpackDialog.findViewById(R.id.backpackitems);
            drakiarFragment.mCallback.text_format(backpackItems, -1);
            // Items are added in this fixed order, which is the order the sentence lists them;
            // every flag defaults to false, so a missing key leaves its item out.
            final ArrayList<String> backpackList = new ArrayList<>();
            if (drakiarFragment.mCallback.get("map", false)) {
                backpackList.add("a map of the Drakiar forest");
            }
            if (drakiarFragment.mCallback.get("guidebook", false)) {
                backpackList.add("a travel guidebook");
            }
            if (drakiarFragment.mCallback.get("biscuits", false)) {
                backpackList.add("a packet of biscuits");
            }
            if (drakiarFragment.mCallback.get("robe_black", false)) {
                backpackList.add("a black robe");
            }
            if (drakiarFragment.mCallback.get("robe_blue", false)) {
                backpackList.add("a blue robe");
            }
            if (drakiarFragment.mCallback.get("robe_red", false)) {
                backpackList.add("a red robe");
            }
            if (drakiarFragment.mCallback.get("robe_yellow", false)) {
                backpackList.add("a yellow robe");
            }
            if (drakiarFragment.mCallback.get("robe_grey", false)) {
                backpackList.add("a grey robe");
            }
            if (drakiarFragment.mCallback.get("key", false)) {
                backpackList.add("a very rusty key");
            }
            if (drakiarFragment.mCallback.get("monocular", false)) {
                backpackList.add("a dented sailor's monocular");
            }
            if (drakiarFragment.mCallback.get("net", false)) {
                backpackList.add("a small fishing net");
            }
            if (drakiarFragment.mCallback.get("compass", false)) {
                backpackList.add("a compass");
            }
            if (drakiarFragment.mCallback.get("pocketwatch", false)) {
                backpackList.add("a bronze pocket watch");
            }
            if (drakiarFragment.mCallback.get("pot", false)) {
                backpackList.add("a small clay pot");
            }
            if (drakiarFragment.mCallback.get("dagger", false)) {
                backpackList.add("a runeblade dagger");
            }
            if (drakiarFragment.mCallback.get("cloak", false)) {
                backpackList.add("a worn-out invisibility cloak");
            }
            if (drakiarFragment.mCallback.get("cheese", false)) {
                backpackList.add("some smelly cheese");
            }
            // "enchanted" is checked separately from "dagger", so when both flags are set both
            // daggers are listed.
            if (drakiarFragment.mCallback.get("enchanted", false)) {
                backpackList.add("an enchanted runeblade dagger");
            }
            if (drakiarFragment.mCallback.get("poultice", false)) {
                backpackList.add("a poultice for insect bites");
            }
            if (drakiarFragment.mCallback.get("corrosive", false)) {
                backpackList.add("a highly corrosive potion");
            }
            if (drakiarFragment.mCallback.get("bundle", false)) {
                backpackList.add("a bundle of keys");
            }
            if (drakiarFragment.mCallback.get("pickaxe", false)) {
                backpackList.add("a sturdy iron pickaxe");
            }
            if (drakiarFragment.mCallback.get("guardian", false)) {
                backpackList.add("a debilitated and exhausted tree nymph");
            }
            // The count picks the wording: 0 uses backpack_empty, 1 and 2 fill the items into
            // backpack_one or backpack_two, and 3 or more are built piece by piece below.
            final int backpackCount = backpackList.size();
            if (backpackCount == 0) {
                backpackItems.setText(R.string.backpack_empty);
            } else if (backpackCount == 1) {
                backpackItems.setText(drakiarFragment.getString(R.string.backpack_one, backpackList.get(0)));
            } else if (backpackCount == 2) {
                backpackItems.setText(drakiarFragment.getString(R.string.backpack_two, backpackList.get(0), backpackList.get(1)));
            } else {
                // With three items A, B and C: start text, then A and the comma text, then B and
                // the comma text; at i = 2, which equals backpackStop, the and text, C and the
                // full-stop text are appended and the loop ends.
                final StringBuilder backpackInventory = new StringBuilder();
                backpackInventory.append(drakiarFragment.getString(R.string.backpack_many_start));
                int i = 0;
                while (true) {
                    // backpackStop is the index of the last item; it does not change between
                    // passes.
                    final int backpackStop = backpackCount - 1;
                    // Every item before the last is followed by the comma text, including the one
                    // just before "and".
                    if (i >= backpackStop) {
                        backpackItems.setText(backpackInventory.append(drakiarFragment.getString(R.string.backpack_many_and)).append(backpackList.get(backpackStop)).append(drakiarFragment.getString(R.string.backpack_many_fullstop)));
                        break;
                    } else {
                        backpackInventory.append(backpackList.get(i)).append(drakiarFragment.getString(R.string.backpack_many_comma));
                        i++;
                    }
                }
            }
            // The window background is set to the creamy_overlay colour after the text is filled
            // in, before the dialog is shown.
            backpackDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(drakiarFragment.getResources().getColor(R.color.creamy_overlay)));
            drakiarFragment.mCallback.play_backpack_up();
            drakiarFragment.mCallback.play_click();
            // The dismiss listener plays backpack_down, pairing the backpack_up sound played
            // above.
            backpackDialog.setOnDismissListener(new DrakiarFragmentBackpackDismissListener(drakiarFragment));
            backpackDialog.show();
        }
    }
}
