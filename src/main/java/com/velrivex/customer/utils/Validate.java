/*
 * Checks form text: validate needs the whole string to match an email pattern, and isNotNull
 * rejects null and empty strings.
 */
package com.velrivex.customer.utils;

import java.util.regex.Pattern;

public class Validate {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** True when the text is an email address. */
    public static boolean validate(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isNotNull(String text) {
        return text != null && text.length() > 0;
    }
}
