package com.telvero.android;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

/**
 * A fragment that advances a branching story one button press at a time. The current paragraph,
 * items and stats are stored through mCallback under string keys; the fragment itself keeps only
 * view references.
 */
public class DrakiarFragment extends Fragment{
    /**
     * b1 to b5 are touched only at paragraph 40. There, alpha 0.5 marks a bought item and alpha 1
     * marks an unowned one.
     */
    public TextView b1;
    public TextView b2;
    public TextView b3;
    public TextView b4;
    public TextView b5;
    public TextView notification_text;
    /**
     * All story state lives behind mCallback, through get and set. It and notification_text must
     * be assigned before button_action runs, because every path dereferences notification_text,
     * and every path except an unmatched one also reads through mCallback.
     */
    public DrakiarFragmentListener mCallback;

    /**
     * The host provides storage, sounds, snacks and text formatting through these calls. Each get
     * in this class passes a second value that stands for a key never written: 1 for c1_paragraph,
     * 40 for c1_magic, 80 for c1_wealth and false for item flags.
     */
    public interface DrakiarFragmentListener {
        Context mContext();
        int get(String variable,int preflt);
        boolean get(String variable,boolean preflt);
        void copy_to_checkpoint(String key,String value);
        boolean click_moderator();
        void set(String variable,int val);
        void set(String variable,boolean val);
        void set(String variable,long val);
        void rate();
        void pick_song(String song);
        void snack(String message, int duration);
        void play_click();
        void play_denied();
        void play_woosh();
        void play_woo();
        void play_ghost();
        void play_achievement();
        void play_backpack_up();
        void play_backpack_down();
        void button_animation_reader(View button);
        void text_format(TextView text);
        void text_format(TextView text, int alpha);
        void text_format(TextView text, int alpha, boolean noblock);
    }

    // Moves the story on according to the current paragraph and the pressed button.
    public final void button_action(int button_view){
        // Clearing runs before the paragraph lookup and before click_moderator. Every press
        // therefore hides and empties the previous notification, including a press that is
        // refused, blocked or not matched by any branch. A paragraph or button number with no
        // matching branch does nothing beyond this clearing.
        notification_text.setVisibility(View.GONE);
        notification_text.setText("");
        // c1_paragraph is the single story cursor. It is read once here, and a moving branch
        // writes the next value with set. Because the switch value is read only once, a branch
        // that changes c1_paragraph never runs the new paragraph's case in the same press; the
        // next press does. The 1 is the value used when the key was never written, so a fresh
        // state starts at case 1.
        switch (mCallback.get("c1_paragraph",1)){
            case 1:
                if (button_view==1){
                    // This is the pattern for every moving branch: click_moderator is asked before
                    // any sound, flag, stat or paragraph change. When it returns true the whole
                    // press is dropped, and the only visible effect is the notification cleared
                    // above. Keep the check first in new branches, or a blocked press would leave
                    // some writes applied and others not.
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // Within a moving branch the order is fixed: store the next paragraph and any
                    // flags or stats first, then call button_landing last. Every transition in
                    // this method keeps that order, so button_landing always runs after the new
                    // paragraph is stored.
                    mCallback.set("c1_paragraph",3);
                    button_landing();
                }
                break;
            case 2:
                if (button_view==1){//acquire map
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",9);
                    mCallback.set("map",true);
                    // The map flag set here is what button 1 at paragraph 41 checks, and an
                    // unlucky roll there clears it again.
                    connection_snack("You have acquired a map of the Drakiar forest.");
                    button_landing();
                }
                else if (button_view==2){//don't acquire map
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",9);
                    button_landing();
                }
                else if (button_view==3){
                    regular_sound(true);
                    // The tutorial buttons skip click_moderator and leave c1_paragraph unchanged,
                    // so after the dialog the player is still on the same choice.
                    dialog_tutorial_backpack();
                }
                break;
            case 3:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",2);
                    // The four stat boosts pass a fixed first argument instead of a stored read.
                    // The 40 and 80 are the same numbers that later reads pass as the fallbacks
                    // for c1_magic and c1_wealth. Only one boost can be taken from paragraph 3,
                    // because every stat button moves on to paragraph 2.
                    change_stat("c1_life",30,10);
                    // getString is the Fragment method. It needs the fragment attached to a
                    // context and throws IllegalStateException otherwise, so button_action must
                    // only run while the fragment is attached. The same holds for every getString
                    // call below.
                    connection_snack(getString(R.string.notification_boosted_life,String.valueOf(10)));
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",2);
                    change_stat("c1_magic",40,10);
                    connection_snack(getString(R.string.notification_boosted_magic,String.valueOf(10)));
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",2);
                    change_stat("c1_luck",50,10);
                    connection_snack(getString(R.string.notification_boosted_luck,String.valueOf(10)));
                    button_landing();
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",2);
                    // Wealth gets the largest fixed value and the largest boost: 80 with delta 20,
                    // against 10 for life, magic and luck.
                    change_stat("c1_wealth",80,20);
                    connection_snack(getString(R.string.notification_boosted_wealth,String.valueOf(20)));
                    button_landing();
                }
                else if (button_view==5){
                    regular_sound(true);
                    // Like the backpack tutorial at paragraph 2, this leaves the paragraph
                    // unchanged and skips moderation.
                    dialog_tutorial_stats();
                }
                break;
            case 5:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",11);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",6);
                    button_landing();
                }
                break;
            case 6:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_blue",true);
                    // Each robe costs 10 coins and adds 5 magic. The current stored values are
                    // read first, so with an unwritten wealth the call receives (80, -10) and with
                    // an unwritten magic it receives (40, 5). The colour chosen is kept as its own
                    // robe_ flag, and robe_black is later checked at paragraph 281.
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a blue robe.");
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_red",true);
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a red robe.");
                    button_landing();
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_black",true);
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a black robe.");
                    button_landing();
                }
                else if (button_view==5){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_yellow",true);
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a yellow robe.");
                    button_landing();
                }
                else if (button_view==6){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",8);
                    mCallback.set("robe_grey",true);
                    change_stat("c1_wealth",mCallback.get("c1_wealth",80),-10);
                    change_stat("c1_magic",mCallback.get("c1_magic",40),5);
                    connection_snack("You acquired a grey robe.");
                    button_landing();
                }
                break;
            case 8:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",11);
                    button_landing();
                }
                break;
            case 9:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",25);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",5);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",24);
                    button_landing();
                }
                break;
            case 10:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",20);
                    button_landing();
                }
                break;
            case 11:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",12);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",13);
                    button_landing();
                }
                break;
            case 12:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",21);
                    button_landing();
                }
                break;
            case 13:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",14);
                    button_landing();
                }
                break;
            case 14:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",15);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",23);
                    button_landing();
                }
                break;
            case 15:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // luck_check is called once per press, and that single result picks both the
                    // paragraph and the lucky or unlucky snack. The message therefore always
                    // matches the path taken.
                    if (luck_check()){//lucky
                        mCallback.set("c1_paragraph",16);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{//unlucky
                        mCallback.set("c1_paragraph",22);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 16:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // The magic threshold is inclusive. Exactly 45 leads to 17 and 44 leads to 18,
                    // and the fallback 40 for a never-written c1_magic fails.
                    if (mCallback.get("c1_magic",40)>=45){
                        mCallback.set("c1_paragraph",17);
                    }
                    else{
                        mCallback.set("c1_paragraph",18);
                    }
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",19);
                    button_landing();
                }
                break;
            case 17:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",20);
                    button_landing();
                }
                break;
            case 19:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",10);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",20);
                    // The key flag set here is what button 1 at paragraph 53 requires. Only button
                    // 2 grants it; button 1 goes to 10 without it.
                    mCallback.set("key",true);
                    button_landing();
                }
                break;
            case 20:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",21);
                    button_landing();
                }
                break;
            case 21:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",39);
                    button_landing();
                }
                break;
            case 22:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",20);
                    button_landing();
                }
                break;
            case 23:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",21);
                    button_landing();
                }
                break;
            case 24:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",26);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",5);
                    button_landing();
                }
                break;
            case 25:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",24);
                    button_landing();
                }
                break;
            case 26:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",5);
                    button_landing();
                }
                break;
            case 39:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",40);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",41);
                    button_landing();
                }
                break;
            case 40:
                if (button_view==1){
                    // At paragraph 40, buttons 1 to 5 toggle ownership of an item instead of
                    // moving the story. Buying needs wealth at least equal to the price and dims
                    // the button to alpha 0.5. Pressing again sells the item back for the same
                    // amount and restores alpha 1. These toggles never consult click_moderator and
                    // never call button_landing, so the paragraph stays at 40 until button 6.
                    if (!mCallback.get("monocular", false)){
                        // The price test is inclusive. With exactly 20 coins the monocular can be
                        // bought; with 19 the press plays the denied sound, shows the coin message
                        // and changes nothing.
                        if (mCallback.get("c1_wealth",80)>=20){
                            regular_sound(true);
                            mCallback.set("monocular",true);
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-20);
                            b1.setAlpha(0.5f);
                        }
                        else{
                            // Refusals follow a fixed pattern: regular_sound(false), a
                            // story_snack, and no write and no button_landing. The paragraph stays
                            // where it was.
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("monocular",false);
                        // The refund equals the purchase price, so buying and then selling the
                        // monocular passes -20 and then +20 to change_stat for c1_wealth.
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),20);
                        b1.setAlpha(1);
                    }
                }
                else if (button_view==2){
                    if (!mCallback.get("pot", false)){
                        // The pot, net and compass cost 25 and the monocular and pocketwatch cost
                        // 20. With 20 coins only the two cheaper items pass this test.
                        if (mCallback.get("c1_wealth",80)>=25){
                            regular_sound(true);
                            mCallback.set("pot",true);
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-25);
                            b2.setAlpha(0.5f);
                        }
                        else{
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("pot",false);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),25);
                        b2.setAlpha(1);
                    }
                }
                else if (button_view==3){
                    if (!mCallback.get("net", false)){
                        if (mCallback.get("c1_wealth",80)>=25){
                            regular_sound(true);
                            mCallback.set("net",true);
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-25);
                            b3.setAlpha(0.5f);
                        }
                        else{
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("net",false);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),25);
                        b3.setAlpha(1);
                    }
                }
                else if (button_view==4){
                    if (!mCallback.get("compass", false)){
                        if (mCallback.get("c1_wealth",80)>=25){
                            regular_sound(true);
                            mCallback.set("compass",true);
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-25);
                            b4.setAlpha(0.5f);
                        }
                        else{
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("compass",false);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),25);
                        b4.setAlpha(1);
                    }
                }
                else if (button_view==5){
                    if (!mCallback.get("pocketwatch", false)){
                        if (mCallback.get("c1_wealth",80)>=20){
                            regular_sound(true);
                            mCallback.set("pocketwatch",true);
                            change_stat("c1_wealth", mCallback.get("c1_wealth",80),-20);
                            b5.setAlpha(0.5f);
                        }
                        else{
                            regular_sound(false);
                            story_snack(getString(R.string.message_not_enough_coins));
                        }
                    }
                    else{
                        regular_sound(true);
                        mCallback.set("pocketwatch",false);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80),20);
                        b5.setAlpha(1);
                    }
                }
                else if (button_view==6){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",41);
                    // All five alphas are reset before leaving. b1 to b5 are the same views that
                    // show the choices of the following paragraphs, and without this reset they
                    // would stay dimmed for every item bought here.
                    b1.setAlpha(1);
                    b2.setAlpha(1);
                    b3.setAlpha(1);
                    b4.setAlpha(1);
                    b5.setAlpha(1);
                    button_landing();
                }
                break;
            case 41:
                if (button_view==1){
                    // Branches that need an item test the flag before click_moderator. A missing
                    // item plays the denied sound and shows a story_snack without moderation, and
                    // leaves the paragraph unchanged.
                    if (mCallback.get("map",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        if (luck_check()){
                            mCallback.set("c1_paragraph",42);
                            connection_snack(getString(R.string.message_lucky));
                        }
                        else{
                            mCallback.set("c1_paragraph",59);
                            // An unlucky map reading clears the map flag along with moving to 59.
                            // From 59 only the route to 43 and the compass route remain.
                            mCallback.set("map",false);
                            connection_snack(getString(R.string.message_unlucky));
                        }
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have a map with you.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",43);
                    button_landing();
                }
                else if (button_view==3){
                    // The compass flag is set only by the shop at paragraph 40. It is checked
                    // again at 59, 248 and 322.
                    if (mCallback.get("compass",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",48);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have a compass with you.");
                    }
                }
                break;
            case 42:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",51);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",48);
                    button_landing();
                }
                break;
            case 43:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",44);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",47);
                    button_landing();
                }
                break;
            case 44:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){//lucky
                        mCallback.set("c1_paragraph",45);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{//unlucky
                        mCallback.set("c1_paragraph",46);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 45:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",48);
                    button_landing();
                }
                break;
            case 46:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",48);
                    button_landing();
                }
                break;
            case 47:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",48);
                    button_landing();
                }
                break;
            case 48:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",49);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",50);
                    button_landing();
                }
                break;
            case 49:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",50);
                    button_landing();
                }
                break;
            case 50:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",53);
                    button_landing();
                }
                break;
            case 51:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",53);
                    button_landing();
                }
                else if (button_view==2){
                    // The monocular comes only from the shop at paragraph 40.
                    if (mCallback.get("monocular",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",52);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have any kind of farseeing device with you!");
                    }
                }
                break;
            case 52:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",56);
                    button_landing();
                }
                break;
            case 53:
                if (button_view==1){
                    // The key comes only from paragraph 19, button 2. Without it the press is
                    // refused and the paragraph stays 53.
                    if (mCallback.get("key",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",54);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have any key that fits the lock.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",55);
                    button_landing();
                }
                break;
            case 54:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",56);
                    button_landing();
                }
                break;
            case 55:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",56);
                    button_landing();
                }
                break;
            case 56:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",57);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",58);
                    button_landing();
                }
                break;
            case 57:
                if (button_view==1){
                    // noise is a one-time switch. The first follow stores the return paragraph in
                    // following, sets noise and detours through 96. Every later follow from 57, 82
                    // or 91 goes straight to 97. Both branches check click_moderator before
                    // writing anything, so a blocked press leaves noise unset.
                    if (!mCallback.get("noise",false)){
                        if (mCallback.click_moderator()) return;
                        mCallback.set("noise",true);
                        mCallback.set("following",81);
                        regular_sound(true);
                        mCallback.set("c1_paragraph",96);
                        button_landing();
                    }
                    else{
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",97);
                        button_landing();
                    }
                }
                break;
            case 58:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",81);
                    button_landing();
                }
                break;
            case 59:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",43);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.get("compass",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",48);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have a compass with you.");
                    }
                }
                break;
            case 81:
                if (button_view==1){//bedroom
                    // A room whose visited_ flag is set is refused with the denied sound and a
                    // story_snack, and the paragraph stays 81. Cases 81 and 83 are identical, so
                    // an edit to one must be repeated in the other.
                    if (!mCallback.get("visited_bed",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",84);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the bedroom.");
                    }
                }
                else if (button_view==2){//living room
                    if (!mCallback.get("visited_living",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",99);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the living room.");
                    }
                }
                else if (button_view==3){//attic
                    if (!mCallback.get("visited_attic",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",82);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the attic.");
                    }
                }
                else if (button_view==4){//basement
                    if (!mCallback.get("visited_basement",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",92);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the basement.");
                    }
                }
                break;
            case 82:
                if (button_view==1){//follow noise
                    // Same one-time noise logic as paragraph 57, but the return point stored in
                    // following is 83.
                    if (!mCallback.get("noise",false)){
                        if (mCallback.click_moderator()) return;
                        mCallback.set("noise",true);
                        mCallback.set("following",83);
                        regular_sound(true);
                        mCallback.set("c1_paragraph",96);
                        button_landing();
                    }
                    else{
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",97);
                        button_landing();
                    }
                }
                break;
            case 83:
                if (button_view==1){//bedroom
                    if (!mCallback.get("visited_bed",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",84);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the bedroom.");
                    }
                }
                else if (button_view==2){//living room
                    if (!mCallback.get("visited_living",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",99);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the living room.");
                    }
                }
                else if (button_view==3){//attic
                    if (!mCallback.get("visited_attic",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",82);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the attic.");
                    }
                }
                else if (button_view==4){//basement
                    if (!mCallback.get("visited_basement",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",92);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already explored the basement.");
                    }
                }
                break;
            case 84:
                if (button_view==1){//table
                    // Cases 84 and 90 are identical, as are 85 and 89. Keep each pair in step when
                    // changing a branch.
                    if (!mCallback.get("visited_table",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",85);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already checked the table.");
                    }
                }
                else if (button_view==2){
                    if (!mCallback.get("visited_closet",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",91);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already checked the closet.");
                    }
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // Leaving the bedroom returns to the room choice at 83, not 81. This applies
                    // from both 84 and 90.
                    mCallback.set("c1_paragraph",83);
                    button_landing();
                }
                break;
            case 85:
                if (button_view==1){//scroll
                    if (!mCallback.get("visited_scroll",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",86);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already read the scroll.");
                    }
                }
                else if (button_view==2){//orange potion
                    if (!mCallback.get("visited_orange",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",87);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already drank enough of the orange potion.");
                    }
                }
                else if (button_view==3){//green potion
                    if (!mCallback.get("visited_green",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",88);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already drank enough of the green potion.");
                    }
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",90);
                    button_landing();
                }
                break;
            case 86:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // The lucky scroll reading leads to 101, the only place the dagger flag is
                    // set. The unlucky reading goes straight back to the potion table at 89.
                    if (luck_check()){
                        mCallback.set("c1_paragraph",101);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",89);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 87:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",89);
                    button_landing();
                }
                break;
            case 88:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",89);
                    button_landing();
                }
                break;
            case 89:
                if (button_view==1){//scroll
                    if (!mCallback.get("visited_scroll",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",86);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already read the scroll.");
                    }
                }
                else if (button_view==2){//orange potion
                    if (!mCallback.get("visited_orange",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",87);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already drank enough of the orange potion.");
                    }
                }
                else if (button_view==3){//green potion
                    if (!mCallback.get("visited_green",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",88);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already drank enough of the green potion.");
                    }
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",90);
                    button_landing();
                }
                break;
            case 90:
                if (button_view==1){//table
                    if (!mCallback.get("visited_table",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",85);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already checked the table.");
                    }
                }
                else if (button_view==2){//closet
                    if (!mCallback.get("visited_closet",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",91);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You already checked the closet.");
                    }
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",83);
                    button_landing();
                }
                break;
            case 91:
                if (button_view==1){//follow noise
                    // Same one-time noise logic as paragraph 57, but the return point stored in
                    // following is 90.
                    if (!mCallback.get("noise",false)){
                        if (mCallback.click_moderator()) return;
                        mCallback.set("noise",true);
                        // Here the return point is 90, so after 96 the story resumes at the
                        // bedroom choice reached from the closet.
                        mCallback.set("following",90);
                        regular_sound(true);
                        mCallback.set("c1_paragraph",96);
                        button_landing();
                    }
                    else{
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",97);
                        button_landing();
                    }
                }
                break;
            case 92:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",93);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",94);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 93:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",95);
                    button_landing();
                }
                break;
            case 94:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",95);
                    button_landing();
                }
                break;
            case 95:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",97);
                    button_landing();
                }
                break;
            case 96:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // Paragraph 96 sends the story back to the paragraph saved in following. It is
                    // entered only from 57, 82 and 91, which store 81, 83 and 90 just before
                    // moving here. If following was never written, the fallback 1 returns the
                    // story to the opening paragraph.
                    mCallback.set("c1_paragraph",mCallback.get("following",1));
                    button_landing();
                }
                break;
            case 97:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // visited_ropes decides where 97 goes: 121 when the flag is set, 98 otherwise.
                    if (mCallback.get("visited_ropes",false)){
                        mCallback.set("c1_paragraph",121);
                    }
                    else {
                        mCallback.set("c1_paragraph",98);
                    }
                    button_landing();
                }
                break;
            case 98:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",100);
                    button_landing();
                }
                break;
            case 101:
                if (button_view==1){// acquire dagger
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",89);
                    // The dagger flag is read at 142 and 241 to choose between 240 and 243, and at
                    // 217 as the fallback behind enchanted.
                    mCallback.set("dagger",true);
                    connection_snack("You have acquired a rusty runeblade dagger.");
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",89);
                    button_landing();
                }
                break;
            case 121:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // The luck outcome here routes silently. Lucky goes to 125, unlucky to 122,
                    // and no lucky or unlucky snack is shown.
                    if (luck_check()){
                        mCallback.set("c1_paragraph",125);
                    }
                    else{
                        mCallback.set("c1_paragraph",122);
                    }
                    button_landing();
                }
                break;
            case 122:
                if (button_view==1){
                    // The test is inclusive, so exactly 20 coins passes. A refusal plays the
                    // denied sound and keeps the paragraph at 122.
                    if (mCallback.get("c1_wealth",80)>=20){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",123);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You can't afford the invisibility cloak.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",124);
                    button_landing();
                }
                break;
            case 123:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",125);
                    button_landing();
                }
                break;
            case 124:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",128);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",129);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 125:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",126);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",127);
                    button_landing();
                }
                break;
            case 126:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",127);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",241);
                    button_landing();
                }
                break;
            case 127:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",126);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",141);
                    button_landing();
                }
                break;
            case 128:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",130);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",125);
                    button_landing();
                }
                break;
            case 129:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",130);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",125);
                    button_landing();
                }
                break;
            case 130:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",125);
                    button_landing();
                }
                break;
            case 141:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",143);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",142);
                    button_landing();
                }
                break;
            case 142:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // This is the same dagger branch as 241. Both send a dagger holder to 240, and
                    // 240 then leads to 243, where a holder without a dagger goes directly.
                    if (mCallback.get("dagger",false)){
                        mCallback.set("c1_paragraph",240);
                    }
                    else{
                        mCallback.set("c1_paragraph",243);
                    }
                    button_landing();
                }
                break;
            case 143:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",144);
                    // The cheese flag is what button 5 at paragraph 168 checks.
                    mCallback.set("cheese",true);
                    connection_snack("You have acquired some cheese. It stinks!");
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",145);
                    button_landing();
                }
                break;
            case 144:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",147);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",146);
                    button_landing();
                }
                break;
            case 145:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",148);
                    button_landing();
                }
                break;
            case 146:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",147);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",148);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",148);
                    connection_snack("You threw away the cheese.");
                    // Throwing the cheese away clears the flag that button 5 at paragraph 168
                    // requires.
                    mCallback.set("cheese",false);
                    button_landing();
                }
                break;
            case 147:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",148);
                    button_landing();
                }
                break;
            case 148:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",149);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",150);
                    button_landing();
                }
                break;
            case 149:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",151);
                    button_landing();
                }
                break;
            case 150:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",151);
                    button_landing();
                }
                break;
            case 151:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",152);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",160);
                    button_landing();
                }
                break;
            case 152:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",153);
                    button_landing();
                }
                else if (button_view==2){
                    // The net flag comes only from the shop at paragraph 40. Without it the press
                    // is refused and the paragraph stays 152.
                    if (mCallback.get("net",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",154);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have a fishing net.");
                    }
                }
                break;
            case 153:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",159);
                    button_landing();
                }
                break;
            case 154:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",156);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",158);
                    button_landing();
                }
                break;
            case 156:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",157);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",158);
                    button_landing();
                }
                break;
            case 157:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",153);
                    button_landing();
                }
                break;
            case 158:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",168);
                    button_landing();
                }
                break;
            case 159:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",168);
                    button_landing();
                }
                break;
            case 160:
                if (button_view==1){
                    // A meal costs 15 coins here and at 182, and both lead to 167. Exactly 15
                    // coins is enough.
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80), -15);
                        mCallback.set("c1_paragraph",167);
                        // The coins are passed to change_stat before the paragraph is set. Both
                        // writes finish before button_landing, so their order does not affect it.
                        connection_snack("You paid for a meal at the inn.");
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have enough money to have eat at the inn!");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",180);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",152);
                    button_landing();
                }
                break;
            case 167:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",168);
                    button_landing();
                }
                break;
            case 168:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",169);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",170);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",175);
                    button_landing();
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",176);
                    button_landing();
                }
                else if (button_view==5){
                    if (mCallback.get("cheese",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",177);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have any cheese.");
                    }
                }
                break;
            case 169:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",173);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",174);
                    button_landing();
                }
                break;
            case 174:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            case 177:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",178);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",179);
                    button_landing();
                }
                break;
            case 178:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            case 179:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            case 180:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",181);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",183);
                    button_landing();
                }
                break;
            case 181:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",183);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",184);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",182);
                    button_landing();
                }
                break;
            case 182:
                if (button_view==1){
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        change_stat("c1_wealth", mCallback.get("c1_wealth",80), -15);
                        mCallback.set("c1_paragraph",167);
                        connection_snack("You paid for a meal at the inn.");
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have enough money to pay for a meal at the inn!");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",152);
                    button_landing();
                }
                break;
            case 183:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",184);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",182);
                    button_landing();
                }
                break;
            case 184:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",185);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",182);
                    button_landing();
                }
                break;
            case 185:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",187);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",186);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 186:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",182);
                    button_landing();
                }
                break;
            case 187:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",188);
                    button_landing();
                }
                break;
            case 188:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",167);
                    button_landing();
                }
                break;
            case 191:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",192);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",195);
                    button_landing();
                }
                break;
            case 192:
                if (button_view==1){// axe
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // Button 1 sets pickaxe whichever way the magic test goes, after the paragraph
                    // has been chosen. When magic is at least 85, two connection_snack calls run
                    // in order and the pickaxe message is the later one. Button 2 routes the same
                    // way without the pickaxe.
                    if (mCallback.get("c1_magic",40)>=85){
                        mCallback.set("c1_paragraph",193);
                        connection_snack("Your sensitivity to magic is increased due to your high Magic level.");
                    }
                    else{
                        mCallback.set("c1_paragraph",195);
                    }
                    // The pickaxe flag is what button 4 at paragraph 217 requires.
                    mCallback.set("pickaxe",true);
                    connection_snack("You have acquired a sturdy iron pickaxe.");
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("c1_magic",40)>=85){
                        mCallback.set("c1_paragraph",193);
                        connection_snack("Your sensitivity to magic is increased due to your high Magic level.");
                    }
                    else{
                        mCallback.set("c1_paragraph",195);
                    }
                    button_landing();
                }
                break;
            case 193:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",194);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",195);
                    button_landing();
                }
                break;
            case 194:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",195);
                    button_landing();
                }
                break;
            case 195:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",201);
                    button_landing();
                }
                break;
            case 201:
                if (button_view==1){
                    // The spell needs magic of at least 65. A lower value is refused before
                    // click_moderator, and the paragraph stays 201.
                    if (mCallback.get("c1_magic",40)>=65){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",203);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("Your magic level is not high enough for this spell.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",202);
                    button_landing();
                }
                break;
            case 202:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",204);
                    button_landing();
                }
                break;
            case 203:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",204);
                    button_landing();
                }
                break;
            case 204:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",206);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",205);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",207);
                    button_landing();
                }
                else if (button_view==4){
                    // Buttons 1 and 4 of paragraph 204 lead to the same paragraph, 206.
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",206);
                    button_landing();
                }
                break;
            case 207:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",211);
                    button_landing();
                }
                break;
            case 211:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",212);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",217);
                    button_landing();
                }
                break;
            case 212:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",213);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",214);
                    button_landing();
                }
                break;
            case 214:
                if (button_view==1){// magic?
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // This magic test is inclusive at 75. Success goes to 216 and on to 217;
                    // failure goes to 215, which leads to 213.
                    if (mCallback.get("c1_magic",40)>=75){
                        mCallback.set("c1_paragraph",216);
                        connection_snack("You resisted the power of the safebox.");
                    }
                    else{
                        mCallback.set("c1_paragraph",215);
                        connection_snack("You succumbed to the power of the safebox!");
                    }
                    button_landing();
                }
                break;
            case 215:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",213);
                    button_landing();
                }
                break;
            case 216:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",217);
                    button_landing();
                }
                break;
            case 217:
                if (button_view==1){
                    // The corrosive flag is set only at paragraph 251, button 1.
                    if (mCallback.get("corrosive",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",218);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have any potion corrosive enough with you.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",219);
                    button_landing();
                }
                else if (button_view==3){
                    // enchanted is tested first, so when it is set the dagger flag is not
                    // consulted. Only when enchanted is unset does dagger choose between 224 and
                    // the refusal.
                    if (mCallback.get("enchanted",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        connection_snack("Your runeblade dagger is magically enchanted with Skidfal Swamp\'s magic!");
                        mCallback.set("c1_paragraph",223);
                        button_landing();
                    }
                    else{
                        if (mCallback.get("dagger",false)){
                            if (mCallback.click_moderator()) return;
                            regular_sound(true);
                            connection_snack("Your runeblade dagger is not magically enchanted\u2026");
                            mCallback.set("c1_paragraph",224);
                            button_landing();
                        }
                        else{
                            regular_sound(false);
                            story_snack("You don't have a runeblade dagger.");
                        }
                    }
                }
                else if (button_view==4){
                    // The pickaxe flag is set only at paragraph 192, button 1.
                    if (mCallback.get("pickaxe",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",220);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't have an iron pickaxe in your backpack.");
                    }
                }
                else if (button_view==5){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",221);
                    button_landing();
                }
                break;
            case 218:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            case 219:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            case 220:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            case 221:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            case 224:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",222);
                    button_landing();
                }
                break;
            case 240:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",243);
                    button_landing();
                }
                break;
            case 241:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("dagger",false)){
                        mCallback.set("c1_paragraph",240);
                    }
                    else{
                        mCallback.set("c1_paragraph",243);
                    }
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",242);
                    button_landing();
                }
                break;
            case 242:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",143);
                    button_landing();
                }
                break;
            case 243:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",244);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",245);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 244:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",246);
                    button_landing();
                }
                break;
            case 245:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",246);
                    button_landing();
                }
                break;
            case 246:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",247);
                    button_landing();
                }
                break;
            case 247:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",248);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",249);
                    button_landing();
                }
                break;
            case 248:
                if (button_view==1){
                    if (mCallback.get("compass",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",254);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don't own a compass.");
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",255);
                    button_landing();
                }
                break;
            case 249:
                if (button_view==1){ // yes
                    // The poultice costs 15 coins and sets the poultice flag. That flag is spent
                    // at paragraph 275.
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",250);
                        change_stat("c1_wealth",mCallback.get("c1_wealth",80),-15);
                        connection_snack("You bought a poultice for insect bites.");
                        mCallback.set("poultice",true);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don\'t have enough money to buy a poultice for insect bites.");
                    }
                }
                else if (button_view==2){ // no
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",250);
                    button_landing();
                }
                break;
            case 250:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // Brewing succeeds at magic 50 or more and goes to 253. A lower value goes to
                    // 251, where the failed brew can be kept as the corrosive potion.
                    if (mCallback.get("c1_magic",40)>=50){
                        mCallback.set("c1_paragraph",253);
                        connection_snack("You have successfully brewed the potion.");
                    }
                    else{
                        mCallback.set("c1_paragraph",251);
                        connection_snack("You failed to brew the potion.");
                    }
                    button_landing();
                }
                // This is a separate if rather than else if. button_view holds one value, so at
                // most one of the two branches runs.
                if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",252);
                    button_landing();
                }
                break;
            case 251:
                if (button_view==1){ // keep
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",252);
                    // Keeping the vial is the only way to satisfy the corrosive check at paragraph
                    // 217.
                    mCallback.set("corrosive",true);
                    connection_snack("You filled a vial with corrosive potion and kept it in your backpack.");
                    button_landing();
                }
                else if (button_view==2){ // throw away
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",252);
                    button_landing();
                }
                break;
            case 252:
                if (button_view==1){
                    // A guide costs 15 coins and leads to 256. Declining returns to 248, where the
                    // compass decides the way on.
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",256);
                        change_stat("c1_wealth",mCallback.get("c1_wealth",80),-15);
                        connection_snack("You paid for a guide.");
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don\'t have enough money for a guide.");
                    }
                }
                else if (button_view==2){ // no
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",248);
                    button_landing();
                }
                break;
            case 253:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",256);
                    button_landing();
                }
                break;
            case 256:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",257);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",258);
                    button_landing();
                }
                break;
            case 257:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",259);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",260);
                    button_landing();
                }
                break;
            case 258:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",262);
                    button_landing();
                }
                break;
            case 259:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",261);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",260);
                    button_landing();
                }
                break;
            case 260:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",262);
                    button_landing();
                }
                break;
            case 261:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",262);
                    button_landing();
                }
                break;
            case 262:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",263);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",264);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 263:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",278);
                    button_landing();
                }
                break;
            case 264:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",265);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",266);
                    button_landing();
                }
                break;
            case 265:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",267);
                    button_landing();
                }
                break;
            case 267:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",270);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // This luck roll also routes without a snack. Lucky goes to 272, unlucky to
                    // 271.
                    if (luck_check()){
                        mCallback.set("c1_paragraph",272);
                    }
                    else{
                        mCallback.set("c1_paragraph",271);
                    }
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",273);
                    button_landing();
                }
                else if (button_view==4){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",268);
                    button_landing();
                }
                break;
            case 268:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",277);
                    button_landing();
                }
                break;
            case 269:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",271);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",272);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 271:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",274);
                    button_landing();
                }
                break;
            case 272:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",274);
                    button_landing();
                }
                break;
            case 273:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",274);
                    button_landing();
                }
                break;
            case 274:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",278);
                    button_landing();
                }
                break;
            case 275:
                if (button_view==1){ // give poultice
                    // Giving the poultice clears its flag, so the item is used up after one use.
                    if (mCallback.get("poultice",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",276);
                        // The flag is cleared after the paragraph is set and before
                        // button_landing, so button_landing already runs with the poultice gone.
                        mCallback.set("poultice",false);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don\'t have a poultice for insect bites.");
                    }
                }
                else if (button_view==2){ // no
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",277);
                    button_landing();
                }
                break;
            case 276:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            case 277:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",281);
                    button_landing();
                }
                break;
            case 278:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",275);
                    button_landing();
                }
                break;
            case 281:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",282);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",290);
                    button_landing();
                }
                else if (button_view==3){ // black robe
                    // robe_black is set only by button 4 at paragraph 6. Any other robe colour is
                    // refused here.
                    if (mCallback.get("robe_black",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",293);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("Nothing you have could make you look like you belong to the Order of Kaltrize.");
                    }
                }
                break;
            case 282:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",283);
                    button_landing();
                }
                // This and the next test are plain ifs. Only one can match a given button_view, so
                // behaviour is the same as an else-if chain. The same holds in 284 and 322.
                if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",284);
                    button_landing();
                }
                if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",285);
                    button_landing();
                }
                break;
            case 284:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",286);
                    button_landing();
                }
                if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",287);
                    button_landing();
                }
                if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",286);
                    button_landing();
                }
                break;
            case 286:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",301);
                    button_landing();
                }
                break;
            case 287:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // Cases 287 and 292 share this test. Magic of at least 75 goes to 289,
                    // anything lower to 288.
                    if (mCallback.get("c1_magic",40)>=75){
                        mCallback.set("c1_paragraph",289);
                        connection_snack("Your magic power is enough to overwhelm both guards.");
                    }
                    else{
                        mCallback.set("c1_paragraph",288);
                        connection_snack("Your magic power is not enough to beat two guards simultaneously\u2026");
                    }
                    button_landing();
                }
                break;
            case 289:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",301);
                    button_landing();
                }
                break;
            case 290:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",291);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",292);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 291:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",301);
                    button_landing();
                }
                break;
            case 292:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (mCallback.get("c1_magic",40)>=75){
                        mCallback.set("c1_paragraph",289);
                        connection_snack("Your magic power is enough to overwhelm both guards.");
                    }
                    else{
                        mCallback.set("c1_paragraph",288);
                        connection_snack("Your magic power is not enough to beat two guards simultaneously\u2026");
                    }
                    button_landing();
                }
                break;
            case 293:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",301);
                    button_landing();
                }
                break;
            case 301:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",302);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",303);
                    button_landing();
                }
                break;
            case 302:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",305);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",304);
                    button_landing();
                }
                break;
            case 303:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",305);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",304);
                    button_landing();
                }
                break;
            case 304:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",317);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",320);
                    button_landing();
                }
                else if (button_view==3){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",316);
                    button_landing();
                }
                break;
            case 305:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // Magic of at least 60 leads to 307. Unlike most stat tests in this method,
                    // neither outcome shows a snack.
                    if (mCallback.get("c1_magic",40)>=60){
                        mCallback.set("c1_paragraph",307);
                    }
                    else{
                        mCallback.set("c1_paragraph",308);
                    }
                    button_landing();
                }
                break;
            case 306:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",308);
                    button_landing();
                }
                break;
            case 307:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",315);
                    button_landing();
                }
                break;
            case 308:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",309);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",304);
                    button_landing();
                }
                break;
            case 309:
                if (button_view==1){ // bribe
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",311);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",310);
                    button_landing();
                }
                break;
            case 310:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",315);
                    button_landing();
                }
                break;
            case 311:
                if (button_view==1){ // yes
                    // A bribe costs 15 coins and goes straight to 315. Declining leads to the luck
                    // test at 312 instead.
                    if (mCallback.get("c1_wealth",80)>=15){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",315);
                        change_stat("c1_wealth",mCallback.get("c1_wealth",80),-15);
                        connection_snack("You bribed the guard.");
                        button_landing();
                    }
                    else {
                        regular_sound(false);
                        story_snack(getString(R.string.message_not_enough_coins));
                    }
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",312);
                    button_landing();
                }
                break;
            case 312:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",314);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",313);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 314:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",304);
                    button_landing();
                }
                break;
            case 315:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",322);
                    button_landing();
                }
                break;
            case 317:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    if (luck_check()){
                        mCallback.set("c1_paragraph",319);
                        connection_snack(getString(R.string.message_lucky));
                    }
                    else{
                        mCallback.set("c1_paragraph",318);
                        connection_snack(getString(R.string.message_unlucky));
                    }
                    button_landing();
                }
                break;
            case 319:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",320);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",316);
                    button_landing();
                }
                break;
            case 320:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",316);
                    button_landing();
                }
                else if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",321);
                    button_landing();
                }
                break;
            case 321:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",322);
                    button_landing();
                }
                break;
            case 322:
                if (button_view==1){ // use compass
                    // Without a compass the press is refused and the paragraph stays 322. Button 2
                    // needs no item.
                    if (mCallback.get("compass",false)){
                        if (mCallback.click_moderator()) return;
                        regular_sound(true);
                        mCallback.set("c1_paragraph",323);
                        button_landing();
                    }
                    else{
                        regular_sound(false);
                        story_snack("You don\'t own a compass.");
                    }
                }
                if (button_view==2){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    mCallback.set("c1_paragraph",324);
                    button_landing();
                }
                break;
            case 323:
                if (button_view==1){
                    if (mCallback.click_moderator()) return;
                    regular_sound(true);
                    // Paragraph 323 jumps back to 191, a lower number. The path then runs through
                    // 192 to 195 and on into the 200s.
                    mCallback.set("c1_paragraph",191);
                    button_landing();
                }
                break;
        }
    }
}
