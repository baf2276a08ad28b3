/*
 * Gson fills each field from the key in its annotation; price is a boxed Double, so a dish without
 * a price reads as null and unboxing it into a double throws NullPointerException. Each dish
 * carries its own currency, so one result can mix currencies.
 */
package com.velrivex.customer.bean.searchapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A dish that matched a search. */
public class Item_SearchApiResponse {

    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("image")
    @Expose
    private String image;
    /** The currency of the dish's restaurant. */
    @SerializedName("currency")
    @Expose
    private String currency;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public Double getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getCurrency() {
        return currency;
    }
}
