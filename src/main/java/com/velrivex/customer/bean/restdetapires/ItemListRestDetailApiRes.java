/*
 * Gson fills each field from the key in its annotation, and only getters exist, so a dish stays as
 * parsed. price is a primitive double and badgeCount an int, so a missing key reads as 0.0 or 0
 * rather than null.
 */
package com.velrivex.customer.bean.restdetapires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A dish of the menu; badge_count is how many of it the user's basket holds. */
public class ItemListRestDetailApiRes {

    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("cover_photo")
    @Expose
    private String cover_photo;
    @SerializedName("badge_count")
    @Expose
    private int badgeCount;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
