package com.velrivex.customer;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * The application: keeps its context for code that has none of its own, such as NetworkManager
 * reading the server's address from the resources.
 */
public class CustomerApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The screens cancel every network call when they are destroyed, written for the order in
        // which a replaced screen is torn down before the next one starts and sends its first call.
        FragmentManager.enableNewStateManager(false);
    }

    public static Context getContext() {
        return context;
    }
}
