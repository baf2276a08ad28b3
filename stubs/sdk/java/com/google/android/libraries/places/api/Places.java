package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * Stand-in for the Places SDK's entry point, which is not to be had here (see
 * net/PlacesClient for the places it knows). Only the members the app calls.
 */
public class Places {

    private static boolean initialized;

    /** The key is not checked: the stand-in asks no server. */
    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient();
    }
}
