package com.velrivex.customer;

import android.app.Application;
import android.content.Context;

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
    }

    public static Context getContext() {
        return context;
    }
}
