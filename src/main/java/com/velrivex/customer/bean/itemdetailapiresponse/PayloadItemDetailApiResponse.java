/*
 * Gson fills this from the item-detail payload, and the class only exposes the values through
 * getters; the option categories are ItemOptionItemDetail entries.
 */
package com.velrivex.customer.bean.itemdetailapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A dish with its option categories and the currency of its restaurant. */
public class PayloadItemDetailApiResponse {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * This is a boxed Double, so a missing price reads as null rather than 0.0, and unboxing it in
     * arithmetic would then throw NullPointerException.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The key must stay exactly as written here, because Gson matches JSON names character by
     * character.
     */
    @SerializedName("currancy")
    @Expose
    private String currancy;
    @SerializedName("item_options")
    @Expose
    private List<ItemOptionItemDetail> itemOptions;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Double getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getCurrancy() {
        return currancy;
    }

    public List<ItemOptionItemDetail> getItemOptions() {
        return itemOptions;
    }
}
