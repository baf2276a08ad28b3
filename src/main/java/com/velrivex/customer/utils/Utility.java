package com.velrivex.customer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The app's preferences, and the labels of the language the user chose. The labels live in a
 * preference file of their own, so that log-out (clearPreference) keeps the language.
 */
public class Utility {

    private static final String PREFERENCES = "customer_preferences";
    private static final String LANGUAGE_LABELS = "language_labels";

    public static void setStringSharedPreference(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** A key that was never set reads as "", since callers compare the value at once. */
    public static String getStringSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void clearPreference(Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** The label of the chosen language for key (LBL_..., MSG_..., LANGUAGE_CODE), "" if none. */
    public static String getLanguageString(Context context, String key) {
        return context.getSharedPreferences(LANGUAGE_LABELS, Context.MODE_PRIVATE).getString(key, "");
    }

    /** Stores every label of a chosen language, replacing the labels of the one before. */
    public static void setLanguageStrings(Context context, java.util.Map<String, String> labels) {
        SharedPreferences.Editor editor = context.getSharedPreferences(LANGUAGE_LABELS, Context.MODE_PRIVATE).edit().clear();
        for (java.util.Map.Entry<String, String> label : labels.entrySet()) {
            editor.putString(label.getKey(), label.getValue());
        }
        editor.apply();
    }

    /** True when every one of the permissions is granted (callers request them when false). */
    public static boolean isPermissionGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
