package com.velrivex.customer.notifications;

import android.content.Context;

/**
 * The push token of this device, kept in its own preferences. No push service runs here, so
 * nothing stores one and the token reads as empty.
 */
public class SharedPrefManager {

    private static final String PREFERENCES = "push_token";

    public static String getDeviceToken(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("token", null);
    }
}
