package com.telvero.android;

import java.util.Random;

/**
 * Process-wide shared state. Static fields reset only when the process restarts.
 */
public class ValuesClass {

    //Random number generator
    public static Random rand = new Random();

    //Store the recent Android click in order to prevent double-clicking
    public static long LAST_CLICK_TIME = 0;

}
