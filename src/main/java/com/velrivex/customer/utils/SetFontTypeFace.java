/*
 * Loads the app's typefaces from the assets on first use and hands back the same Typeface object
 * afterwards. Each public method names one font file and goes through load, which keeps a shared
 * map from file name to Typeface.
 */
package com.velrivex.customer.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's typefaces, loaded once each from assets/fonts.
 */
public class SetFontTypeFace {

    private static final Map<String, Typeface> cache = new HashMap<>();

    /**
     * The lock on cache keeps two threads from creating the same font at once; context is used
     * only on the first load of each file.
     */
    private static Typeface load(Context context, String file) {
        synchronized (cache) {
            Typeface typeface = cache.get(file);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
                cache.put(file, typeface);
            }
            return typeface;
        }
    }

    public static Typeface setSFProTextRegular(Context context) {
        return load(context, "SFProText-Regular.ttf");
    }

    public static Typeface setSFProTextMedium(Context context) {
        return load(context, "SFProText-Medium.ttf");
    }

    public static Typeface setSFProTextSemibold(Context context) {
        return load(context, "SFProText-Semibold.ttf");
    }

    public static Typeface setSFProTextBold(Context context) {
        return load(context, "SFProText-Bold.ttf");
    }

    public static Typeface setSFProTextLight(Context context) {
        return load(context, "SFProText-Light.ttf");
    }
}
