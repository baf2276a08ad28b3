/*
 * Gson fills title from the JSON key title and leaves it null when the key is missing.
 */
package com.velrivex.customer.bean.restdetapires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A cuisine the restaurant serves. */
public class CouisionList {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
