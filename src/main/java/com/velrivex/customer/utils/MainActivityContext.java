package com.velrivex.customer.utils;

import com.velrivex.customer.view.activities.MainActivity;

/**
 * The MainActivity on screen, for fragments that go back through it.
 */
public class MainActivityContext {

    private static MainActivity mainActivity;

    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }
}
